@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.unboxState

/**
 * Orders by segmentIndex first, then offsetWithinSegmentMs, returning only -1, 0 or 1. Example:
 * segment 2 at 9000 ms sorts before segment 3 at 0 ms.
 */
public fun SyncMediaTimelinePositionData.positionCompareTo(other: SyncMediaTimelinePositionData): Int {
    if (segmentIndex < other.segmentIndex) return -1
    if (segmentIndex == other.segmentIndex && offsetWithinSegmentMs < other.offsetWithinSegmentMs) return -1
    if (segmentIndex == other.segmentIndex && offsetWithinSegmentMs == other.offsetWithinSegmentMs) return 0
    return 1
}

// Runs the block in the caller's frame and completes this coroutine with its result;
// returns COROUTINE_SUSPENDED while the block or the coroutine's children are still running.
internal fun <T> ScopeCoroutine<T>.runUndispatchedOrSuspend(
    receiver: ScopeCoroutine<T>,
    block: suspend ScopeCoroutine<T>.() -> T,
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (e: Throwable) {
        // A synchronous throw from the block becomes an exceptional result, so it completes this
        // coroutine and is rethrown below.
        CompletedExceptionally(e, false)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = makeCompletingOnce(result)
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}

/** The position order under the name the sync media player and timelines call it by. */
object SyncMediaTimelineUtils {
    fun compare(position: SyncMediaTimelinePositionData, other: SyncMediaTimelinePositionData): Int =
        position.positionCompareTo(other)
}
