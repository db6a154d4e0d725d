package app.content

import android.net.Uri
import app.reader.ReaderItemTag
import reader.BookFormat

/**
 * One publication handed to the reading system: where it comes from, its format, its uri and the
 * tag (user, release, track, context) its events are reported under.
 */
data class ContentItem(
    val sourceType: ResourceSourceType,
    val itemPublicationType: BookFormat,
    val uri: Uri,
    val tag: ReaderItemTag
)
