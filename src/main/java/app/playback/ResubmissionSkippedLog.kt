/*
 * Supplies a constant message for when no resubmission is needed.
 */
package app.playback

data object ResubmissionSkippedLog : () -> String {
    override fun invoke() = "Resubmission conditions are not met. No resubmission needed."
}
