/*
 * Adapts a reader position callback to a suspended coroutine, resuming it with the position's page
 * index.
 */
package reader.telnetro

import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class PageIndexCallback(
    private val continuation: Continuation<Int?>,
) : Function1<PageProgressionTimelinePositionData, Unit> {

    /**
     * A continuation cannot be resumed twice, so this must run at most once per wait.
     */
    override fun invoke(timelinePosition: PageProgressionTimelinePositionData) {
        continuation.resume(timelinePosition.pageIndex)
    }
}
