/*
 * Completes one duration request from AudioDurationLoader by watching the shared player's state.
 * When the player becomes ready, the listener detaches itself and resumes the continuation with
 * the first window's duration. If that duration is not positive, it retries on the IO dispatcher
 * with an Android MediaPlayer reading through ResourceMediaDataSource. A player error ends the
 * request with an error that wraps it. Every resume first checks continuation.isActive, so a
 * cancelled or finished request is left alone.
 */
package app.audio

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import android.media.MediaPlayer
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume

internal class DurationListener(
    val player: ExoPlayer,
    val continuation: CancellableContinuation<TelnetroResult<Int>>,
    val loader: AudioDurationLoader,
    val url: String,
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        // 3 is Player.STATE_READY, when the timeline carries the loaded media's duration.
        if (state == 3) {
            val exoPlayer = player
            exoPlayer.removeListener(this)
            // Example: a durationUs of 185,400,000 gives 185,400 ms; an unset duration stays
            // negative and takes the fallback branch.
            val duration = Util.usToMs(exoPlayer.currentTimeline.getWindow(0, Timeline.Window(), 0L).durationUs)
            if (duration > 0L) {
                if (continuation.isActive) {
                    continuation.resume(TelnetroResult.Success(duration.toInt()))
                }
            } else {
                // Fall back to MediaPlayer when the player reports no duration.
                CoroutineScope(Dispatchers.IO).launch {
                    val mp = MediaPlayer()
                    // Any exception from opening or preparing counts as a duration of -1, and the
                    // MediaPlayer is released on both paths.
                    val result = try {
                        mp.setDataSource(ResourceMediaDataSource(loader.resourceProvider, url))
                        mp.prepare()
                        val d = mp.duration
                        mp.release()
                        d
                    } catch (e: Exception) {
                        mp.release()
                        -1
                    }
                    // A zero or negative MediaPlayer duration is reported as an error, the same as
                    // a failure to prepare.
                    if (result > 0) {
                        if (continuation.isActive) {
                            continuation.resume(TelnetroResult.Success(result))
                        }
                    } else {
                        if (continuation.isActive) {
                            continuation.resume(
                                TelnetroResult.Error(
                                    TelnetroException("Unable to get duration for resource at: $url")
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        // Detached first, so no later state change on the shared player reaches this finished
        // request.
        player.removeListener(this)
        if (continuation.isActive) {
            continuation.resume(
                TelnetroResult.Error(
                    TelnetroException("Unable to get duration for resource at: $url", cause = error)
                )
            )
        }
    }
}
