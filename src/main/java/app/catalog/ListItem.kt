package app.catalog

/** A series as it shows in lists: search results, sections and the series page. */
data class ListItem(
    val id: String,
    val name: String,
    val description: String?,
    val image: Map<Int, String>?,
) {
    val title: String get() = name

    /** The line under the name in a list row: the description. */
    val subtitle: String? get() = description

    /** The cover images by width. */
    val coverUrl: Map<Int, String>? get() = image
}
