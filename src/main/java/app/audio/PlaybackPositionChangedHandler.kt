package app.audio

import app.util2.BaseCoverAdapter

internal class PlaybackPositionChangedHandler(
    private val owner: BaseCoverAdapter,
    private val event: AudioPlaybackSession
) {
    /**
     * Suspends until the license has been refreshed with this session's token.
     */
    suspend operator fun invoke() {
        owner.licenseManager.refreshLicense(this.event.token)
    }
}
