/*
 * When invoked, returns a fixed message naming the tracker being initialized.
 */
package app.playback

class TrackerInitMessage : () -> Any {
    override fun invoke(): String {
        return "Initializing ReleasePreviewResubmissionTracker"
    }
}
