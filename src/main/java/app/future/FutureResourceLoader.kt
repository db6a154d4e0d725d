/*
 * Holds two helpers. awaitFuture suspends a coroutine until a ListenableFuture finishes, and
 * loadGrouped groups release bundles by media type and narrows them to a filter. awaitFuture hands
 * completion to FutureResumer and ties coroutine cancellation to cancelling the future.
 */
package app.future

import app.browse.FilterType
import app.catalog.ReleaseBundle
import app.catalog.ReleaseType
import app.dispatch.ValueProvider
import app.presentation.mapping.ViewDataMappers
import com.google.android.gms.internal.measurement.C4_2
import com.google.android.gms.internal.measurement.F4_2
import com.google.common.util.concurrent.MoreExecutors
import com.google.common.util.concurrent.Uninterruptibles
import util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine

class FutureResourceLoader() : ValueProvider {
  // The int argument is accepted but not used.
  @Suppress("UNUSED_PARAMETER")
  constructor(variant: Int) : this()

  companion object {
    @JvmField
    var sharedInstance: FutureResourceLoader? = null
    @JvmField
    var refCount = 0

    // If the future is already done, the value is read at once without suspending, and an
    // ExecutionException is unwrapped so callers see the original failure.
    @JvmStatic
    suspend fun <T> awaitFuture(future: ListenableFuture<T>): T {
      return if (!future.isDone) {
        suspendCancellableCoroutine({ continuation ->
          future.addListener(FutureResumer(future, continuation), MoreExecutors.directExecutor())
          // Passing false lets a running task finish rather than interrupting it.
          continuation.invokeOnCancellation { future.cancel(false) }
        })
      } else {
        try {
          Uninterruptibles.getUninterruptibly(future)
        } catch (e: ExecutionException) {
          throw e.cause!!
        }
      }
    }
  }

  fun getVersion(): Int {
    return (C4_2.b.get() as F4_2).i().toInt()
  }

  /**
   * Example: bundles A and C of type X and B of type Y group as X to [A, C] and Y to [B]. A filter
   * mapping to X returns [A, C], while one mapping to an absent type calls onUnmatched and returns
   * all three without calling loadGroup.
   */
  suspend fun loadGrouped(
    bundles: List<ReleaseBundle>,
    filterType: FilterType,
    onUnmatched: suspend () -> Unit,
    loadGroup: suspend (result: Any) -> Unit
  ): List<ReleaseBundle> {
    val map: MutableMap<ReleaseType, MutableList<ReleaseBundle>> = mutableMapOf()
    bundles.forEach { bookData ->
      val mediaType = bookData.release.type
      val list = map.getOrPut(mediaType) {
        mutableListOf()
      }
      list.add(bookData)
    }
    val filterMedia = ViewDataMappers.domainMediaTypeMapper(filterType)
    if (filterMedia != null && !map.containsKey(filterMedia)) {
      onUnmatched()
      return bundles
    }
    loadGroup(ViewDataMappers.viewMediaTypeMapper(map.keys.toList()))
    return if (filterType == FilterType.NONE) {
      bundles
    } else {
      map[filterMedia]
        ?: emptyList()
    }
  }
}
