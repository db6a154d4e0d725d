package presentation.editable

/**
 * The user's editable release collections. The order is the ordinal the collection fetch
 * dispatches on: wishlist, favorites, finished.
 */
enum class CollectionType {
    WISHLIST,
    FAVORITES,
    FINISHED,
}
