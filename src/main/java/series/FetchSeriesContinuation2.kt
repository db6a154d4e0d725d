package series

import keys.ReleaseKind

class FetchSeriesContinuation2(private val remoteDataSource: SeriesRemoteDataSource, private val seriesId: String) : suspend () -> Any? {
    public override suspend operator fun invoke(): Any? {
        // The key is resolved anew on every invocation, before each request.
        val keyInit = remoteDataSource.keyResolver.resolveKey(ReleaseKind.SERIES)
        return remoteDataSource.apiClient.getSeries(seriesId, keyInit)
    }
}
