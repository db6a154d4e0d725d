/*
 * One rating: an Int value for an entity given by id and type, with optional note.
 */
package app.catalog

data class Rating(
    val id: String,
    val entityId: String,
    val entityType: String,
    val value: Int,
    val note: String?
)
