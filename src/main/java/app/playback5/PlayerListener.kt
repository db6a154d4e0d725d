/*
 * Receives player engine callbacks and forwards most of them to dispatchPlaybackState, so the
 * state is recomputed on each notification. It remembers the last state code so it can spot a
 * fresh arrival at code 4, and then calls n(false) on the player. On position discontinuities it
 * sends a progress update, except when the reason is 4.
 */
package app.playback5

import app.dispatch.LogHelper
import t4.H0_2
import t4.r0_2
import t4.u0_2

class PlayerListener(private val handler: ExoPlayerPlaybackHandler) : u0_2.c_2 {

    /**
     * Null before the first h call, so a first state of 4 also counts as an arrival.
     */
    private var lastPlaybackState: Int? = null

    override fun h(state: Int) {
        // Example: previous 3 and new 4 gives true; previous 4 and new 4 gives false.
        val shouldReset = lastPlaybackState?.let { it != state && state == 4 } ?: (state == 4)
        val activePlayer = with(handler) { getPlayer().wrappedPlayer as t4.G_2 }
        // The infix `and` evaluates both sides, so s() is queried even when shouldReset is false.
        if (shouldReset and activePlayer.s()) {
            LogHelper.log(this, ResetPlaybackLog)
            with(handler) { getPlayer().n(false) }
        }
        lastPlaybackState = state
        ExoPlayerPlaybackHandler.dispatchPlaybackState(handler)
    }

    override fun L(timeline: H0_2, reason: Int) {
        LogHelper.log(this, TimelineChangedLog(reason))
        // Only reason 1 triggers a state dispatch; other timeline changes are only logged.
        if (reason == 1) ExoPlayerPlaybackHandler.dispatchPlaybackState(handler)
    }

    override fun A(playing: Boolean) {
        ExoPlayerPlaybackHandler.dispatchPlaybackState(handler)
    }

    override fun l(error: r0_2) {
        ExoPlayerPlaybackHandler.dispatchPlaybackState(handler)
    }

    override fun f(playing: Boolean) {
        ExoPlayerPlaybackHandler.dispatchPlaybackState(handler)
    }

    override fun a0(reason: Int, oldPos: u0_2.d_2, newPos: u0_2.d_2) {
        LogHelper.log(this, PositionDiscontinuityLog(reason))
        if (reason == 4) {
            LogHelper.log(this, SkipProgressLog)
        } else {
            // Takes progress from the new position's f and reads r() from the live player.
            handler.progressTracker.sendProgressUpdate(
                handler.getCurrentItem(),
                newPos.f,
                with(handler) { (getPlayer().wrappedPlayer as t4.G_2).r() },
                false
            )
        }
    }

    object ResetPlaybackLog : Function0<Any> {
        override fun invoke() = "Resetting active playback state on playback end"
    }

    class TimelineChangedLog(private val position: Int) : Function0<Any> {
        override fun invoke() = "Timeline changed: $position"
    }
}
