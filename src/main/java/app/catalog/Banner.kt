/*
 * Banner data pointing at another entity by entityId and entityType, with optional subtitle, title
 * and overlays.
 */
package app.catalog

data class Banner(
    val id: String,
    val entityId: String,
    val entityType: EntityType,
    val subtitle: String?,
    val title: String?,
    val image: Map<Int, String>,
    val overlays: ArrayList<*>?
)
