package bookmarks

/** Where a bookmark list is shown: the player (its colours) or a plain bookmark list (the reader's sheet). */
enum class PlayerSource {
    PLAYER,
    BOOKMARKS,
}
