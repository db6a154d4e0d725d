/*
 * Fetches one series from the remote API as a suspend lambda: it resolves a key for the SERIES
 * release kind and passes it with the series id to the API client.
 */
package series

import app.release.ReleaseKind
import no.rensavo.data.common.model.dto.SingleSeriesResultDto
import retrofit2.Response

class FetchSeriesContinuation2(private val remoteDataSource: SeriesRemoteDataSource, private val seriesId: String) : suspend () -> Response<SingleSeriesResultDto> {
    public override suspend operator fun invoke(): Response<SingleSeriesResultDto> {
        val keyInit = remoteDataSource.keyResolver.resolve(ReleaseKind.SERIES)
        return remoteDataSource.apiClient.getSeries(seriesId, keyInit)
    }
}
