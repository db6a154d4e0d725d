package app.catalog

/**
 * A release's sample: its signed [url], its length in seconds, and where in the release it starts
 * (null when the stream names no source).
 */
data class PreviewResource(
    val url: String,
    val durationSeconds: Int,
    val startPosition: StreamSource?
)
