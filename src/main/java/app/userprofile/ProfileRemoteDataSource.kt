/*
 * Bundles the auth helper, API client and URL resolver that the profile lambdas use directly.
 */
package app.userprofile

import app.api2.ApiService
import app.api2.ApiCallSupport
import app.release.UrlResolver

class ProfileRemoteDataSource(
    val authApi: ApiCallSupport,
    val apiClient: ApiService,
    val urlResolver: UrlResolver
) {
}
