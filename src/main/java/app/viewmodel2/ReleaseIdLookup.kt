package app.viewmodel2

import app.api2.ApiCallSupport
import app.release.ReleaseRepositoryImpl
import common.result.Result

/**
 * The id of the release a page's book link names by its ISBN, from the server (GET
 * releases/{isbn}?ns=isbn; an unknown ISBN is a 404 error). The receiver is the web page view
 * model's PlaybackHandle.controller, the release repository its factory passes.
 */
suspend fun Any.fetchReleaseId(isbn: String): Result<String> {
    val repository = this as ReleaseRepositoryImpl
    return ApiCallSupport.performApiCall(
        apiClient = repository.remoteApi.cacheStore,
        resultValidator = { it.release.id },
        apiCall = { repository.remoteApi.apiClient.remoteFetchReleaseId(isbn) },
    )
}
