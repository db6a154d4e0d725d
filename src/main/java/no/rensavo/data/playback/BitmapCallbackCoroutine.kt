/*
 * Applies an asynchronously loaded bitmap to the notification only while the manager is started
 * and the bitmap's item is still the current one.
 */
package no.rensavo.data.playback

import android.graphics.Bitmap
import app.dispatch.warn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

/**
 * Updates notification from async image load.
 */
class BitmapCallbackCoroutine(
    private val owner: PlayerNotificationManager,
    private val inputBitmap: Bitmap?,
    private val listener: PlayerNotificationManager.BitmapCallback
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Both early returns come before any flow is read, so a stopped manager or a null bitmap
        // never waits on playback.
        if (!owner.isStarted.get()) return
        val inputBitmap = inputBitmap ?: return
        val state = owner.playback.stateFlow().first()
        val progress = owner.playback.activeTrack.first()
        // The bitmap belongs to an item that is no longer the current one
        if (state.itemId != listener.itemId) {
            warn(scope, StaleBitmapMessage)
        } else {
            // Uses the same state that passed the itemId check, and runs the update on the main
            // dispatcher.
            withContext(Dispatchers.Main) {
                owner.updateNotification(state, progress, inputBitmap)
            }
        }
    }

    object StaleBitmapMessage : () -> Any {
        override fun invoke(): Any = "BitmapCallback is stale, skipping notification update"
    }
}
