/*
 * Maps an entity id and its MediaEntityType to a MIME type string.
 */
package app.entity

import app.catalog.MediaEntityType

data class MimeTypeEntity(
    @JvmField val entityId: String,
    @JvmField val entityType: MediaEntityType,
    @JvmField val mimeType: String,
)
