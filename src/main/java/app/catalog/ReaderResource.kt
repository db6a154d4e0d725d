package app.catalog

import android.net.Uri
import app.content.ItemPublicationType
import app.content.ResourceSourceType

/**
 * A uri with its source type and publication type; context may be null.
 */
data class ReaderResource(
    val uri: Uri,
    val sourceType: ResourceSourceType,
    val itemPublicationType: ItemPublicationType,
    val context: String?
)
