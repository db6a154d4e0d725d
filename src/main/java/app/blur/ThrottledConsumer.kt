/*
 * Forwards a drag to the wrapped callback at most once every 30 ms, using a time stored in a
 * shared LongRef.
 */
package app.blur

import kotlin.jvm.internal.Ref
import no.rensavo.presentation.player.FullScreenPlayerFragment

class ThrottledConsumer(
    private val lastInvokeMillis: Ref.LongRef,
    private val consumer: FullScreenPlayerFragment.PerformOnDragFunction
) : Function1<Any?, Unit> {
    override fun invoke(drag: Any?) {
        val now = System.currentTimeMillis()
        // Calls inside the window are dropped, not deferred: after a call at 1000, one at 1020 is
        // ignored.
        if (now - this.lastInvokeMillis.element >= 30L) {
            this.lastInvokeMillis.element = now
            this.consumer.invoke(drag)
        }
    }
}
