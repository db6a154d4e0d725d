package catalog

/**
 * The player as the notification's description adapter sees it: the id of the release it plays.
 */
interface Player {
    val currentMediaId: String
}
