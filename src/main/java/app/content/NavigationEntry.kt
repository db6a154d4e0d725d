package app.content

/**
 * One line of a publication's table of contents as the reading system reports it: a chapter
 * (HEADER) or a part of one (SUB_HEADER), its title, the CSS selector of its start and its
 * zero-based page, when the page timeline could place it.
 */
data class NavigationEntry(
    val type: Type,
    val title: String?,
    val cssSelector: String?,
    val pageIndex: Int?
) {
    enum class Type { HEADER, SUB_HEADER }
}
