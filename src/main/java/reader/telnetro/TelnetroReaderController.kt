/*
 * Drives a reading-system engine for one content item at a time. loadPublication picks a data
 * source from the item's source type and reads its size. It then hands the source to the engine as
 * an EPUB or PDF load and asks the renderer to open the result on the main thread. Loads run on
 * this controller's supervisor scope on the IO dispatcher, and each new load cancels the previous
 * job. The renderer shares the engine and dispatcher with this controller and receives the
 * navigation, click, theme and listener calls; close() detaches its listeners and cancels both
 * scopes.
 */
package reader.telnetro

import android.graphics.Color
import android.view.View
import app.datasource.DataSource
import app.datasource.DecryptingDataSource
import app.datasource.FileDataSource
import app.datasource.RemoteDataSource
import app.dispatch.LogHelper
import app.error2.DataSourceError
import app.holder.ReaderWrapper
import reader2.DispatchItemUpdatedAction
import reader2.DispatchItemClosedAction
import app.theme.Theme
import com.telnetro.readingsystem.base.TelnetroReadingSystemView
import com.telnetro.readingsystem.base.EpubRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.PdfRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReadingSessionOptions
import com.telnetro.readingsystem.base.ReadingSystemEngine
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions
import common.result.Result
import content.ContentItem
import app.content.ResourceSourceType
import content.PublicationFormat
import content.format
import identity.IdentityFactory
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import no.rensavo.sdk.android.reader.view.ReaderView
import okhttp3.OkHttpClient
import reader2.ReaderPageFactory as DecryptorFactory
import reader2.DecryptorFactoryNotProvidedError
import reader2.DispatchItemOpenedAction
import reader2.DispatchItemReadyAction
import reader2.DispatchItemHandler
import reader2.LinkHandler
import reader2.ListenersDispatcher
import reader2.PublicationLoadError
import reader2.PublicationSizeLoadError
import reader2.ReaderConfig
import reader2.ReaderViewCallbacks
import reader2.UriListener
import session.SessionCredentials
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Implements the reader view callbacks by reporting item lifecycle actions through the dispatcher
 * and forwarding reading work to the renderer built in engineController.
 */
class TelnetroReaderController constructor(
  internal val view: TelnetroReadingSystemView,
  private val identityFactory: IdentityFactory,
  private val dispatcher: ListenersDispatcher,
  private val okHttpClient: OkHttpClient,
  readerWrapper: ReaderWrapper
) : ReaderViewCallbacks {

  override fun notifyReaderReady() {
    // currentItem is null before the first load and after close(), so the handler can carry null.
    dispatcher.dispatch(DispatchItemHandler(currentItem))
  }

  override fun openLocator(locatorJson: String) {
    engineController.seekToPosition(locatorJson)
  }

  override fun setErrorListener(handler: LinkHandler) {
    engineController.linkHandler = handler
  }

  override fun setEventListener(listener: UriListener) {
    engineController.uriCallback = listener
  }

  private var currentItem: ContentItem? = null

  /**
   * engineController's initializer below reads engine, so this lazy value is forced during
   * construction; engineLazy must stay declared above it, or the getter would read a delegate that
   * is not yet initialized.
   */
  private val engineLazy = lazy(ReadingSystemEngineProvider(this))
  private val engine: ReadingSystemEngine
    get() = engineLazy.value

  /**
   * With a SupervisorJob, a load job that fails does not cancel this scope, so later loads can
   * still launch here.
   */
  private val scope = CoroutineScope(SupervisorJob() + CoroutineName("TelnetroReaderController"))

  private val engineController = TelnetroPublicationRenderer(engine, dispatcher, readerWrapper)

  /**
   * Holds only the latest load so the next loadPublication call can cancel it.
   */
  private var loadJob: Job? = null

  override fun isAtEnd(): Boolean {
    return engine.readerView.atEnd
  }

  /**
   * ONLINE items are read remotely through the shared OkHttp client, LOCAL items from the file,
   * and LOCAL_ENCRYPTED items through a decrypting wrapper around the file. Any exception from
   * size() or from the engine load is returned as a PublicationSizeLoadError instead of being
   * thrown.
   */
  private suspend fun resolveResourceSize(
    item: ContentItem,
    sessionCredentials: SessionCredentials,
    decryptorFactory: DecryptorFactory?,
    config: DecryptionConfig?
  ): Result<ReaderPublication> {
    val dataSource: DataSource = when (item.sourceType) {
      ResourceSourceType.ONLINE -> RemoteDataSource(item.uri.toString(), okHttpClient)
      ResourceSourceType.LOCAL -> {
        if (decryptorFactory != null) {
          // Only a warning is logged; the factory is ignored and the file is read as plain data.
          LogHelper.warn(this, EpubAlreadyNotEncryptedWarning)
        }
        FileDataSource(item.uri)
      }

      ResourceSourceType.LOCAL_ENCRYPTED -> {
        if (decryptorFactory == null) {
          LogHelper.debug(this, EncryptedSourceProvidedMessage())
          // Returns before any data source is created, so nothing is opened for this item.
          return Result.Error(
            DecryptorFactoryNotProvidedError(
              "The content type is encrypted but the decryptor factory is not provided",
              null
            )
          )
        }
        val source = FileDataSource(item.uri)
        DecryptingDataSource(decryptorFactory, source)
      }
    }
    return try {
      loadEngine(item, dataSource.size(), dataSource, config, sessionCredentials)
    } catch (e: Throwable) {
      Result.Error(PublicationSizeLoadError("Unable to load resource size", e))
    }
  }

  /**
   * Turns the engine's callback-based load into a suspend call: the coroutine stays suspended
   * until the engine invokes onSuccess or onError. Both paths wrap the data source and its size in
   * a BaseCoverAdapter and pass the item's release and user ids as session options.
   */
  private suspend fun loadEngine(
    item: ContentItem,
    size: Long,
    dataSource: DataSource,
    config: DecryptionConfig?,
    sessionCredentials: SessionCredentials
  ): Result<ReaderPublication> {
    return suspendCoroutine { cont ->
      val onSuccess = { publication: ReaderPublication ->
        LogHelper.info(this@TelnetroReaderController, PublicationLoadedMessage(item))
        cont.resume(Result.Success(publication))
      }
      val onError = { error: TelnetroException ->
        val message = "Unable to load publication for item: " + item.hashCode()
        LogHelper.error(this@TelnetroReaderController, error) { message }
        cont.resume(Result.Error(PublicationLoadError(message, error)))
      }
      // Only EPUB is checked; every other format goes to the PDF loader.
      if (item.format == PublicationFormat.EPUB) {
        engine.loadEpub(
          EpubRandomAccessDataSourceLoadConfig(
            BaseCoverAdapter(size, dataSource),
            ReadingSessionOptions(
              sessionCredentials.releaseId,
              sessionCredentials.userId
            ),
            EpubReaderPublicationOptions(),
            emptyList(),
          ),
          onSuccess,
          onError
        )
      } else {
        engine.loadPdf(
          PdfRandomAccessDataSourceLoadConfig(
            BaseCoverAdapter(size, dataSource),
            ReadingSessionOptions(
              sessionCredentials.releaseId,
              sessionCredentials.userId
            ),
            PdfReaderPublicationOptions(),
          ),
          onSuccess,
          onError
        )
      }
      // Runs as soon as the load call is issued, not when a callback arrives.
      engine.readerView.contentSelectionEnabled = true
    }
  }

  /**
   * Returns at once. The work runs in loadJob, and its outcome is reported only through dispatcher
   * actions.
   */
  override fun loadPublication(
    item: ContentItem,
    startingPosition: String?,
    decryptorFactory: DecryptorFactory?,
    config: ReaderConfig?
  ) {
    currentItem = item
    dispatcher.dispatch(DispatchItemOpenedAction(item))
    // Only the most recent load may continue. currentItem and the opened action are already updated for
    // the new item before the old job is cancelled.
    loadJob?.cancel()
    loadJob = scope.launch(Dispatchers.IO) {
      LogHelper.info(this, LoadingItemMessage(item))
      // Items without a user are read as a guest session
      val sessionCredentials = SessionCredentials(item.tag.userId ?: "guest", item.tag.releaseId)
      // The reader config must be null or a DecryptionConfig. Any other type sends a
      // DataSourceError as the item result and ends the job before any data source is created.
      val config: DecryptionConfig? = when (config) {
        null -> {
          null
        }

        is DecryptionConfig -> {
          config
        }

        else -> {
          val error =
            DataSourceError("Insufficient configuration type: ${config.javaClass}. ${DecryptionConfig::class} is expected", null)
          dispatcher.dispatchItemResult(item, error)
          return@launch
        }
      }
      // The size check and the engine load both happen inside this call, so a Success here already
      // holds the loaded publication.
      when (val resultSize = resolveResourceSize(item, sessionCredentials, decryptorFactory, config)) {
        is Result.Success -> {
          // If a newer loadPublication cancelled this job while the engine was loading, the loaded
          // publication is dropped here instead of being opened.
          ensureActive()
          // A null config means the publication is opened without wide-page mode.
          val widePageMode = config?.isWidePageMode() ?: false
          // The open runs on the renderer's own scope on Main, so close() cancelling that scope
          // also stops it. DispatchItemReadyAction is sent right after the launch, not after the open
          // finishes.
          engineController.scope.launch(Dispatchers.Main) {
            engineController.openPublication(item, resultSize.data, widePageMode, startingPosition)
          }
          dispatcher.dispatch(DispatchItemReadyAction(item))
        }

        is Result.Error -> dispatcher.dispatchItemResult(item, resultSize.error)
      }
    }
  }

  /**
   * Needs the renderer's page progression timeline. The timeline turns the index into a locator
   * asynchronously, and on success the renderer seeks to that locator. Failures are only logged.
   */
  override fun seekToPageIndex(pageIndex: Int) {
    LogHelper.info(engineController) { "Seeking to page index $pageIndex" }
    val timeline = engineController.timelineState.timeline
    if (timeline != null) {
      // The opened (load started) action is sent before the locator fetch, whether or not the fetch succeeds.
      engineController.currentItem?.let { engineController.dispatcher.dispatch(DispatchItemOpenedAction(it)) }
      timeline.fetchLocatorFromPageIndex(
        pageIndex,
        engineController::seekToLocator,
        { LogHelper.error(engineController, it) { "Unable to fetch locator for page index $pageIndex" } }
      )
    } else {
      LogHelper.warn(engineController) { "Page progression timeline is not available" }
    }
  }

  override fun setOnClickListener(listener: View.OnClickListener, view: ReaderView) {
    // Stored on the renderer; close() clears it.
    engineController.clickTarget = Pair(listener, view)
  }

  /**
   * Clears this controller's currentItem first, but the closed action carries the renderer's own
   * currentItem. Cancelling the renderer scope stops a pending open or theme job, and cancelling
   * this scope stops a running load. After that, later loads launch into a cancelled scope and do
   * not run.
   */
  override fun close() {
    currentItem = null
    LogHelper.verbose(engineController) { "Closing publication renderer" }
    engineController.dispatcher.dispatch(DispatchItemClosedAction(engineController.currentItem))
    engineController.clickTarget = null
    // Removes the four listeners the renderer registered, so the reader view no longer calls into
    // it.
    val readerView = engineController.engine.readerView
    readerView.removeOnMouseEventListener(engineController.mouseEventListener)
    readerView.removeOnNavigationStateChangedListener(engineController.navigationStateListener)
    readerView.removeOnPageProgressionTimelineEventListener(engineController.pageProgressionTimelineListener)
    readerView.removeOnNavigationIntentEventListener(engineController.navigationIntentListener)
    engineController.scope.cancel()
    engineController.timelineState.navigationEntries = emptyList()
    scope.cancel()
  }

  override fun applyBackgroundColor(theme: Theme) {
    val background = theme.palette.background
    // The view background is always drawn fully opaque
    val argb = Color.argb(255, Color.red(background), Color.green(background), Color.blue(background))
    view.setBackgroundColor(argb)
    LogHelper.info(engineController) { "Applying theme" }
    // Cancels the previous theme job, so only the latest theme keeps applying. The job runs on the
    // renderer scope, so close() also stops it.
    engineController.themeJob?.cancel()
    engineController.themeJob = engineController.scope.launch(Dispatchers.Default) {
      engineController.applyTheme(theme)
    }
  }

  override fun onStart() {
    // Announces the current item again, which may be null if nothing is loaded.
    dispatcher.dispatch(DispatchItemUpdatedAction(currentItem))
  }

  /**
   * The log messages are function objects, so their text is only built when invoked, and they
   * identify the item by hashCode instead of its content.
   */
  private class LoadingItemMessage(private val item: ContentItem) : () -> String {
    override fun invoke() = "Loading publication for item " + item.hashCode()
  }

  private class PublicationLoadedMessage(private val item: ContentItem) : () -> String {
    override fun invoke() = "Publication loaded successfully (" + item.hashCode() + ")"
  }

  private class EncryptedSourceProvidedMessage : () -> String {
    override fun invoke() = "The content type is encrypted but the decryptor factory is not provided"
  }

  companion object {
    /**
     * Logged when a LOCAL item arrives with a decryptor factory.
     */
    private val EpubAlreadyNotEncryptedWarning = { "The content is not encrypted but the decryptor factory is provided" }
  }
}
