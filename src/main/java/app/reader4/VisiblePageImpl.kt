package app.reader4

import common.CallbackBridge
import app.bridge.handlers.ViewChannel
import locator.ContentLocator
import app.reading.layout.PageSpreadSlot
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.VisibleContentRectsOptions
import com.telnetro.readingsystem.base.VisibleContentRectsResultData
import com.telnetro.readingsystem.base.VisiblePage
import com.telnetro.readingsystem.exception.toTelnetroException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import scroll.Rect2
import kotlin.coroutines.CoroutineContext

/**
 * Represents a visible page.
 */
class VisiblePageImpl(
  /**
   * The bounding rectangle of the page.
   */
  override var boundingClientRect: Rect2,
  /**
   * The slot of this page in the page spread.
   */
  override val pageSpreadSlot: PageSpreadSlot,
  /**
   * The content range covered by this page.
   */
  override val rangeLocator: ContentLocator,
  /**
   * The index of the reader document that this page belongs to.
   */
  override val readerDocumentIndexInSpine: Int,
  /**
   * The starting locator of the content range covered by this page.
   */
  override val startLocator: ContentLocator,
  /**
   * The view ID for this page.
   */
  private val viewId: Int,
  /**
   * The view channel for this page.
   */
  private val viewChannel: ViewChannel): VisiblePage, CoroutineScope {
  /**
   * Parent job for every coroutine the callback overloads launch on this page; cancelling it
   * abandons their pending requests.
   */
  private val job: Job = Job()

  override suspend fun fetchRectsForVisibleContent(
    locator: ContentLocator?,
    options: VisibleContentRectsOptions,
  ): TelnetroResult<VisibleContentRectsResultData> {
    // Any Throwable from the view channel, coroutine cancellation included, becomes a
    // TelnetroResult.Error rather than propagating, so callers get a result on both paths.
    try {
      val result = viewChannel.fetchRectsForVisibleContent(viewId, locator, options)
      return TelnetroResult.Success(result)
    } catch (e: Throwable) {
      return TelnetroResult.Error(e.toTelnetroException())
    }
  }

  override suspend fun setContentSelection(locator: ContentLocator): TelnetroResult<Unit> {
    // Same error mapping as the rects fetch: a failed selection comes back as an error result
    // rather than a thrown exception.
    try {
      viewChannel.setContentSelection(viewId, locator)
      return TelnetroResult.Success(Unit)
    } catch (e: Throwable) {
      return TelnetroResult.Error(e.toTelnetroException())
    }
  }

  override fun fetchRectsForVisibleContent(locator: ContentLocator?,
    options: VisibleContentRectsOptions,
    onSuccess: (VisibleContentRectsResultData) -> Unit,
    onError: (com.telnetro.readingsystem.exception.TelnetroException) -> Unit) {
        // Callback form of the suspending overload above; the work runs in this page's scope, so
        // it is tied to job.
        CallbackBridge.launchWithCallbacks(owner = this, onSuccess = onSuccess, onError = onError, block = {
          fetchRectsForVisibleContent(locator, options)
        })
    }

  override fun setContentSelection(locator: ContentLocator,
    onSuccess: () -> Unit,
    onError: (com.telnetro.readingsystem.exception.TelnetroException) -> Unit) {
    CallbackBridge.launchWithCallbacks(owner = this, onSuccess = onSuccess, onError = onError, block = {
      setContentSelection(locator)
    })
  }

  /**
   * Work started by the callback overloads begins on the main thread and lives under this page's
   * job.
   */
  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Main + job
}
