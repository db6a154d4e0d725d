package app.playback

/**
 * Where a playback start came from; tracked with the Play and PlaySample events.
 */
enum class PlaybackTrigger(val playbackSource: String) {
    BOOK_SCREEN("book_screen"),
    MY_BOOKS_SCREEN("my_books_screen"),
    PLAYER_SCREEN("player_screen"),
    REMOTE_CONTROL("remote_control"),
}
