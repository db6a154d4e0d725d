/*
 * Resumes a suspended coroutine once its future completes: a cancelled future cancels the
 * coroutine, a value resumes it, and an ExecutionException resumes it with the underlying cause.
 */
package app.future

import com.google.common.util.concurrent.Uninterruptibles
import util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class FutureResumer<T>(
  private val future: ListenableFuture<T>,
  private val continuation: CancellableContinuation<T>
) :
  Runnable {
  override fun run() {
    // Checked first, because reading a cancelled future would throw instead of giving a value.
    if (future.isCancelled) {
      continuation.cancel()
    } else {
      try {
        continuation.resume(Uninterruptibles.getUninterruptibly(future))
      } catch (e: ExecutionException) {
        continuation.resumeWithException(e.cause!!)
      }
    }
  }
}
