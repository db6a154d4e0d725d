package app.catalog

/** A series as it shows in lists: search results, sections and the series page. */
data class ListItem(
    val id: String,
    val name: String,
    val description: String?,
    val image: Map<Int, String>?,
) {
    val title: String get() = name
}
