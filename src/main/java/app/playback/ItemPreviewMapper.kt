/*
 * Turns a player item into a Preview only when its tag is a ReleasePlaybackItem with a user id,
 * and fills the device id from the session store's session id. That id is read once and reused by
 * every later call.
 */
package app.playback

import app.catalog.ReleasePlaybackItem
import app.mapping.PreviewMapper
import app.preview.Preview
import app.storage.SessionStore
import kotlinx.coroutines.runBlocking
import player.PlayerEngineItem

internal class ItemPreviewMapper(
    val sessionStore: SessionStore,
) : PreviewMapper<PlayerEngineItem> {
    // Resolved once, blocking the first caller until the session store answers.
    private val storedValue: Lazy<String?> = lazy {
        // Lazy's default mode is synchronized, so callers that arrive during the first call wait
        // for that one lookup; a null session id is cached as well and becomes a null deviceId.
        runBlocking {
            sessionStore.sessionId()
        }
    }

    override fun provideMetadata(item: PlayerEngineItem): Preview? {
        val entry = item.tag
        // A tag of any other type, or a null userId on the next line, yields no preview instead of
        // a partial one.
        val releaseItem = entry as? ReleasePlaybackItem ?: return null
        val userId = releaseItem.userId ?: return null
        return Preview(
            releaseId = releaseItem.releaseId,
            userId = userId,
            deviceId = storedValue.value,
            context = releaseItem.context,
        )
    }
}
