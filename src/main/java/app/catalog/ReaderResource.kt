/*
 * Describes a resource by Uri, source type and book format, with an optional context string.
 */
package app.catalog

import android.net.Uri
import app.content.ResourceSourceType
import reader.BookFormat

data class ReaderResource(
    val uri: Uri,
    val sourceType: ResourceSourceType,
    val itemPublicationType: BookFormat,
    val context: String?
)
