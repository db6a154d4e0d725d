/*
 * Loads the signed streams of a release from the API and, when a flag asks for it, sets each
 * stream's type from the Content-Type header returned by opening its URL. loadStreams handles a
 * whole release and loadStream handles one request. Both first pass request errors through the
 * error mapper, then either return the streams unchanged or send them through fetchContentType.
 * For a list, the lookups run concurrently.
 */
package app.stream.data

import app.api2.ApiService
import app.auth2.ApiClient
import app.error.MissingContentTypeError
import app.mapping.ErrorMapper as dataSourceErrorMapper
import app.model.SignedStream
import common.result.Result
import common.result.failure
import common.result.flatMap
import common.result.mapError
import common.result.success
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class StreamRemoteDataSource(
    private val internalApiClient: ApiService,
    val apiClient: ApiClient,
) {
    /**
     * Only the release-streams request goes through the error mapper; failures from
     * fetchContentType inside flatMap keep their own type.
     */
    suspend fun loadStreams(releaseId: String, mimeTypes: Boolean): Result<List<SignedStream>> = apiClient
        .getReleaseStreams(releaseId)
        .mapError(dataSourceErrorMapper)
        .flatMap { streams ->
            when (mimeTypes) {
                // coroutineScope returns only after every async lookup has finished.
                true -> coroutineScope {
                    streams
                        .map { async { fetchContentType(it) } }
                        .awaitAll()
                        .let { results ->
                            // The first failed lookup wins; otherwise all enriched streams are returned.
                            val failures = results.filterIsInstance<Result.Error>()
                            // awaitAll keeps the input order, so the error returned belongs to the
                            // earliest stream in the list that failed, not the one that failed
                            // first in time. An empty list gives an empty success.
                            if (failures.isNotEmpty()) {
                                failures.first()
                            } else {
                                results
                                    .filterIsInstance<Result.Success<SignedStream>>()
                                    .map { it.data }
                                    .success()
                            }
                        }
                }
                false -> streams.success()
            }
        }

    /** The signed preview stream of a release. */
    @Suppress("UNCHECKED_CAST")
    suspend fun requestPreviewStreams(releaseId: String): Result<SignedStream> =
        loadStream(false, FetchReleasePreviewStreamLambda(this, releaseId, null) as suspend () -> Result<SignedStream>)

    suspend fun loadStream(
        mimeType: Boolean,
        request: suspend () -> Result<SignedStream>
    ): Result<SignedStream> = request()
        .mapError(dataSourceErrorMapper)
        .flatMap { stream ->
            when (mimeType) {
                true -> fetchContentType(stream)
                false -> stream.success()
            }
        }

    /**
     * Copies the stream with only type replaced. A response without the header gives
     * MissingContentTypeError.
     */
    suspend fun fetchContentType(
        stream: SignedStream
    ): Result<SignedStream> = internalApiClient.openStream(stream.url).let { response ->
        response.headers().get("Content-Type")?.let { mimeType ->
            SignedStream(
                id = stream.id,
                duration = stream.duration,
                type = mimeType,
                url = stream.url,
                source = stream.source,
                context = stream.context
            ).success()
        } ?: MissingContentTypeError().failure()
    }
}
