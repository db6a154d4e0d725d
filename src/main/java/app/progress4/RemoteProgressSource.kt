/*
 * Fetches progresses for many track ids by splitting them into chunks of at most MAX_KEY_LIMIT,
 * calling the API once per chunk and merging the results into one list.
 */
package app.progress4

import app.api2.ApiService
import app.api2.ApiCallSupport
import app.logging.PageKeyFormatter
import common.result.Result
import common.result.combine
import no.rensavo.data.common.model.dto.ProgressCollectionResultDto
import no.rensavo.data.common.model.dto.ProgressDto

private const val MAX_KEY_LIMIT = 150

class RemoteProgressSource(
    val executor: ApiCallSupport,
    val apiClient: ApiService,
) {
    suspend fun fetchInChunks(trackIds: ArrayList<String>): Result<List<ProgressDto>> {
        // For example, 320 ids make three calls, one after another, with chunks of 150, 150 and
        // 20.
        val chunkedResponses = trackIds.chunked(MAX_KEY_LIMIT).map { chunk ->
            ApiCallSupport.performApiCall(executor, { body: ProgressCollectionResultDto -> body.progresses }) {
                apiClient.getProgressesByEntity(
                    "track",
                    chunk.joinToString(","),
                    PageKeyFormatter.format(0, MAX_KEY_LIMIT, "progresses"),
                )
            }
        }
        // On success the per-chunk lists are flattened into one; an error is returned unchanged.
        return when (val combined = chunkedResponses.combine()) {
            is Result.Success -> Result.Success(combined.data.flatten())
            is Result.Error -> combined
        }
    }
}
