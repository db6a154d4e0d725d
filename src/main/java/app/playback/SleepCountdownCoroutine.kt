/*
 * Reports the remaining time once per second, then calls onFinish; a non-positive start goes
 * straight to onFinish.
 */
package app.playback

import kotlinx.coroutines.delay

class SleepCountdownCoroutine(
    private val initialMs: Long,
    private val tick: suspend (Long) -> Unit,
    private val onFinish: suspend () -> Unit
) {

    suspend fun run() {
        var remaining = initialMs
        while (remaining > 0) {
            tick(remaining)
            // 2500 ms ticks 2500, 1500, 500, waiting only 500 ms the last time.
            val step = 1000L.coerceAtMost(remaining)
            if (step > 0L) {
                delay(step)
            }
            remaining -= 1000L
        }
        onFinish()
    }
}
