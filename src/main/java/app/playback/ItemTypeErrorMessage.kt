/*
 * Returns a fixed message saying the current item type cannot be read, shared through one
 * INSTANCE.
 */
package app.playback

internal class ItemTypeErrorMessage : () -> String {
    override fun invoke(): String = "Unable to access current item type"

    companion object {
        val INSTANCE = ItemTypeErrorMessage()
    }
}
