/*
 * Builds the error text naming an unsupported library filter through its string form.
 */
package app.release

import app.catalog.LibraryFilter

class UnsupportedReleaseContextMessage(private val releaseContext: LibraryFilter) :
    () -> Any {
    override fun invoke(): Any =
        "Unable to load releases. ReleaseContext: $releaseContext is unsupported"
}
