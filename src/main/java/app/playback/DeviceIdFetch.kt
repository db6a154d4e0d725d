/*
 * Suspending callable that returns the session id from the provider's sessionStore.
 */
package app.playback

import kotlinx.coroutines.flow.first

internal class DeviceIdFetch (private val provider: ItemPreviewMapper) {
    suspend operator fun invoke() = provider.sessionStore.sessionId()
}
