package app.player

import no.rensavo.presentation.player.FullScreenPlayerFragment
import presentation.fragment.showStreamOnlyOnWifiDialog
import app.storage.counters.createBundle

internal class PlaybackActionFunction(private val fragment: FullScreenPlayerFragment) : Function1<PlayerAction, Unit> {
    /**
     * The action is stored in the bundle under playback_action_initiator; readers must use that
     * key.
     */
    override fun invoke(action: PlayerAction): Unit = showStreamOnlyOnWifiDialog(fragment, bundle = createBundle("playback_action_initiator" to action))
}
