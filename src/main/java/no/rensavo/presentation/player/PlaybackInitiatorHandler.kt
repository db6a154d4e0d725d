/*
 * Turns a nullable bundle into a player action and, if one is found, has the fragment's screen
 * view model confirm metered streaming on an IO coroutine; otherwise it logs an error through the
 * fragment. As a (Bundle?) -> Unit, it can be passed wherever such a callback is expected.
 */
package no.rensavo.presentation.player

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.player.PlaybackActionInitiatorExtractor
import app.player.PlayerAction
import app.dispatch.logError

class PlaybackInitiatorHandler(private val fragment: FullScreenPlayerFragment) :
    (Bundle?) -> Unit {
    override fun invoke(bundle: Bundle?) {
        val playerAction = if (bundle == null) {
            null
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PlaybackActionInitiatorExtractor.getPlaybackActionInitiator(bundle)
        } else {
            // Before API 33 the action is read by key, and a value that is not a PlayerAction
            // becomes null through the safe cast.
            @Suppress("DEPRECATION")
            bundle.getParcelable<Parcelable>("playback_action_initiator") as? PlayerAction
        }
        if (playerAction != null) {
            val viewModel = fragment.screenViewModel
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.confirmMeteredStream(playerAction)
            }
        } else {
            fragment.logError(MeteredNetworkMessage.instance)
        }
    }
}
