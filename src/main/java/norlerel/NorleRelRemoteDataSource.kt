/*
 * Bundles the API service, call helper and image width resolver for remote calls.
 */
package norlerel

import app.api2.ApiService
import app.api2.ApiCallSupport
import app.release.UrlResolver

class NorleRelRemoteDataSource(
    val apiClient: ApiService,
    val requestHelper: ApiCallSupport,
    val languageProvider: UrlResolver
)
