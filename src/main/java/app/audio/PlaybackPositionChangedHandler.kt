/*
 * Asks the owner's license manager to refresh the license for the segment timeline's publication
 * hash signature, as a suspend call.
 */
package app.audio


internal class PlaybackPositionChangedHandler(
    private val owner: MediaSessionAudioPlayer,
    private val event: SegmentTimeline
) {
    suspend operator fun invoke() {
        owner.licenseManager.refreshLicense(this.event.publicationHashSignature)
    }
}
