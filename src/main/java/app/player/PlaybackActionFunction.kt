/*
 * Answers a player action by showing the stream-only-on-Wi-Fi dialog, with the action passed in
 * its arguments under the playback_action_initiator key.
 */
package app.player

import no.rensavo.presentation.player.FullScreenPlayerFragment
import presentation.fragment.showStreamOnlyOnWifiDialog
import androidx.core.os.bundleOf

internal class PlaybackActionFunction(private val fragment: FullScreenPlayerFragment) : Function1<PlayerAction, Unit> {
    override fun invoke(action: PlayerAction): Unit = fragment.showStreamOnlyOnWifiDialog(args = bundleOf("playback_action_initiator" to action))
}
