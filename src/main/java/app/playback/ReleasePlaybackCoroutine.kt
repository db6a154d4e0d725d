package app.playback

import android.widget.Toast
import app.error.SessionExpiredError
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import no.rensavo.data.R
import no.rensavo.data.playback.PlayerNotificationManager

/**
 * Toggles release playback from a remote control; on a [SessionExpiredError] a toast is shown on the main thread.
 */
internal suspend fun PlayerNotificationManager.toggleReleasePlayback() {
	val result = playbackController.loadState(
		playbackTrigger = PlaybackTrigger.REMOTE_CONTROL
	)
	// Only a session-expired error gets user feedback; other errors and successes stay silent
	// here.
	if (result is Result.Error && result.error is SessionExpiredError) {
		// Toasts must be shown from the main thread, and this may run on a background dispatcher.
		withContext(Dispatchers.Main) {
			Toast.makeText(
				context,
				R.string.entity_list_error_401,
				Toast.LENGTH_LONG
			).show()
		}
	}
}
