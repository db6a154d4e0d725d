package app.model

/** The bottom-navigation sections; value is the name analytics reports for a tab. */
enum class NavSection(val value: String) {
    BROWSE("browse"),
    MY_BOOKS("my_books"),
    SEARCH("search"),
    WISHLIST("wishlist")
}
