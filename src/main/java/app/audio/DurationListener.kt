package app.audio

import E0.T_2
import E0.o_2
import android.media.MediaPlayer
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import y0.E_2
import kotlin.coroutines.resume

/**
 * Completes one pending duration request. Each path checks isActive before resuming, so a
 * continuation that was already cancelled or completed is not resumed again.
 */
internal class DurationListener(
    val player: o_2,
    val continuation: CancellableContinuation<TelnetroResult<Int>>,
    val loader: AudioDurationLoader,
    val url: String,
) : v0.z_2 {
    override fun h(state: Int) {
        // Only state 3 is acted on. Other states leave the request pending.
        if (state == 3) {
            val exoPlayer = player as T_2
            exoPlayer.x(this)
            val duration = E_2.M(exoPlayer.l().m(0, v0.C_2.c_2(), 0L).l)
            if (duration > 0L) {
                if (continuation.isActive) {
                    continuation.resume(TelnetroResult.Success(duration.toInt()))
                }
            } else {
                // Fall back to MediaPlayer when the player reports no duration.
                CoroutineScope(Dispatchers.IO).launch {
                    val mp = MediaPlayer()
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

    override fun n(error: v0.w_2) {
        (player as T_2).x(this)
        if (continuation.isActive) {
            continuation.resume(
                TelnetroResult.Error(
                    TelnetroException("Unable to get duration for resource at: $url", cause = error)
                )
            )
        }
    }
}
