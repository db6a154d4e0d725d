/*
 * Supplies a constant message for skipping resubmission while the player is unprepared.
 */
package app.playback

data object UnpreparedSkipLog : () -> String {
    override fun invoke() = "Player is in unprepared state, skipping resubmission"
}
