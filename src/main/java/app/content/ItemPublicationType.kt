package app.content

/**
 * The publication format the reading system opens for an item.
 */
enum class ItemPublicationType {
    EPUB,
}
