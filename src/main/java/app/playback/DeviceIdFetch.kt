package app.playback

import kotlinx.coroutines.flow.first

class DeviceIdFetch (private val provider: PlayerReportMetadataProvider) {
    /**
     * Suspends until the device id flow emits, then takes only that first value.
     */
    suspend operator fun invoke() = provider.sessionStore.preferences().deviceId.first()
}
