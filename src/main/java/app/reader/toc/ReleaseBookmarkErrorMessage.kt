/*
 * Builds the log message for a bookmark lacking a selector, only when invoked.
 */
package app.reader.toc

import app.catalog.Bookmark

internal class ReleaseBookmarkErrorMessage(bookmark: Bookmark) : Function0<Any?> {

    private val selector = bookmark

    override fun invoke(): Any? = "Unable to open release bookmark: selector is null ($selector)"
}
