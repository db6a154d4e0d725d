/*
 * Holds a release's reader progress as one nullable ratio.
 */
package app.release

data class ReleaseReaderProgress(
    val ratio: Float?
)
