package app.playback

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

// Runs the block and hands its result back to the suspended caller.
internal suspend fun <T> InPlaybackScopeRunner(
    continuation: Continuation<T>,
    block: suspend () -> T,
) {
    // If block throws, the exception reaches this function's caller and continuation is not
    // resumed.
    continuation.resume(block())
}
