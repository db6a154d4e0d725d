package app.playback

import app.catalog.ItemPreview

internal class PreviewResourceLogMessage(
    private val playbackId: String,
    private val preview: ItemPreview,
) : () -> String {
    /**
     * The message ends with a space after the URL.
     */
    override fun invoke(): String = "Retrieved playback preview resource for $playbackId: ${preview.url} "
}
