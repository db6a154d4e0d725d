package app.userprofile

import app.api2.ApiService
import app.api2.CommonApiCallHandler
import app.logging.Logger
import app.release.UrlResolver

/**
 * Bundles the API clients and URL resolver that the profile lambdas reach through directly.
 */
class ProfileRemoteDataSource(
    val authApi: CommonApiCallHandler,
    val apiClient: ApiService,
    logger: Logger,
    val urlResolver: UrlResolver
) {
}
