/*
 * Wraps the progress fetch in a suspend lambda that calls the API only when invoked.
 */
package app.progress4

internal fun fetchLastProgresses(remoteDataSource: RemoteProgressSource) = suspend {
    remoteDataSource.apiClient.getProgresses()
}
