/*
 * Returns a fixed message about resubmitting at the bookmark position while the player is
 * non-operational, shared through one INSTANCE.
 */
package app.playback

internal class NonOperationalResubmitMessage : () -> String {
    override fun invoke(): String = "Player is in non-operational state, performing resubmission on bookmark position"

    companion object {
        val INSTANCE = NonOperationalResubmitMessage()
    }
}
