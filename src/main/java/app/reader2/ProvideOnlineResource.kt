/*
 * Resolves a track to an online ReaderResource by asking the provider's tracker for a signed
 * stream, then building the load result from the stream's URL, type and context.
 */
package app.reader2

import android.net.Uri
import app.catalog.ReaderResource
import app.stream.data.FetchTrackOnlineStreamLambda
import common.result.Result
import app.content.ResourceSourceType
import app.model.SignedStream

class ProvideOnlineResource(
    private val provider: ReportLoader,
    private val trackId: String
) {

    suspend operator fun invoke(): Result<ReaderResource> {
        @Suppress("UNCHECKED_CAST")
        val url = provider.tracker.loadStream(
            mimeType = true, FetchTrackOnlineStreamLambda(
                provider.tracker,
                trackId,
                null
            ) as suspend () -> Result<SignedStream>
        )
        return when (url) {
            is Result.Success -> {
                val stream = url.data
                // The stream URL string is parsed as-is into a Uri.
                val uri = Uri.parse(stream.url)
                provider.createLoadResult(
                    uri, ResourceSourceType.ONLINE, stream.type,
                    stream.context
                )
            }
            is Result.Error -> {
                // Errors from the stream fetch are returned unchanged, so no load result is
                // created.
                url
            }
        }
    }

}
