/*
 * Fetches the preview stream for one stream id through the repository's API client.
 */
package app.stream

internal class FetchReleasePreviewStream(private val repository: StreamRepository, private val streamId: String) {
    suspend operator fun invoke(): ComebackResult<PreviewStreamDto> {
        return repository.api.getPreviewStream(streamId)
    }
}
