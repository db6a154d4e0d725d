/*
 * Holds the API client, the call support passed to performApiCall, and the key resolver for series
 * fetches.
 */
package series

import app.api2.ApiService
import app.api2.ApiCallSupport
import app.release.UrlResolver

class SeriesRemoteDataSource(val apiClient: ApiService, val cache: ApiCallSupport, val keyResolver: UrlResolver)
