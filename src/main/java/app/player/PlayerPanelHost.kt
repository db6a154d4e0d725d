package app.player

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.catalog.PlaybackStates
import app.di.BaseApplication
import app.playback.PlaybackTrigger
import app.ui.view.setVisible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import no.rensavo.R
import no.rensavo.presentation.player.FullScreenPlayerFragment
import no.rensavo.presentation.player.SlidingPlayerLayout

/**
 * The player panel of the activity's layout (R.id.player_layout): shown once an item is loaded,
 * with the mini player (title, play/pause) above the bottom bar; a tap or a drag opens the
 * full-screen player (FullScreenPlayerFragment, added with the first item) and back collapses it.
 */
object PlayerPanelHost {

    fun attach(activity: FragmentActivity) {
        val layout = activity.findViewById<SlidingPlayerLayout>(R.id.player_layout) ?: return
        val component = (activity.application as BaseApplication).component
        val stateDispatcher = component.playbackStateDispatcherProvider.get()
        val title = activity.findViewById<TextView>(R.id.mini_player_title)
        val toggle = activity.findViewById<Button>(R.id.mini_player_toggle)
        toggle.setOnClickListener {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                component.playbackControllerProvider.get().togglePlayback(PlaybackTrigger.PLAYER_SCREEN)
            }
        }
        activity.lifecycleScope.launch {
            activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    stateDispatcher.stateFlow().map { it.state in PlaybackStates.activeStates }.distinctUntilChanged()
                        .collect { playing -> toggle.setText(if (playing) R.string.player_pause else R.string.player_play) }
                }
                val releases = component.releaseRepositoryProvider.get()
                val sessions = component.navigationComponent.sessionNavigationHolderProvider.get()
                stateDispatcher.stateFlow().map { it.itemId }.distinctUntilChanged()
                    .flatMapLatest { id -> if (id == null) flowOf(null to null) else releases.releaseById(id, sessions.createNavigationState()).map { id to it } }
                    .collect { (id, release) ->
                        if (id != null) showPanel(activity, layout)
                        layout.setVisible(id != null)
                        title.text = release?.release?.title
                    }
            }
        }
    }

    /** Adds the full-screen player to the panel (once) and lets the panel drive it. */
    private fun showPanel(activity: FragmentActivity, layout: SlidingPlayerLayout) {
        val fragments = activity.supportFragmentManager
        if (layout.panelController != null || fragments.isStateSaved) return
        val existing = fragments.findFragmentById(R.id.player_container) as? FullScreenPlayerFragment
        val player = existing ?: FullScreenPlayerFragment()
        // The panel is known before the player resumes: a closed panel leaves back presses to the screens.
        layout.panelController = player
        SlidingPlayerLayout.setupPlayerContainer(layout)
        if (existing == null) fragments.beginTransaction().replace(R.id.player_container, player).commitNow()
    }
}
