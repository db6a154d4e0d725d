/*
 * Hosts a WebView that runs the reading engine's page and carries messages between that page and
 * native objects in both directions. Construction checks the INTERNET permission, configures the
 * WebView, serves the page and its data through a WebViewAssetLoader backed by the shared
 * SessionRegistry, and loads the page. Page messages arrive through a JavaScript interface, are
 * posted to the UI thread and dispatched by envelope type: requests go to the bridge, responses
 * complete pending deferreds, and notifications update reader view, media, TTS, storage and search
 * state before calling listeners. Outgoing envelopes are sent as JSON in a script call on the main
 * thread.
 */
package com.telnetro.readingsystem.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.ActionMode
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.webkit.WebViewAssetLoader
import app.webbridge.BridgeDestroyAction
import app.webbridge.BridgeFlushAction
import app.webbridge.ChunkedResourceHandler
import app.webbridge.JsBridge
import app.webbridge.NativeBridge
import app.webbridge.handleRequest
import app.webbridge.ReaderWebViewClient
import app.webbridge.ResourceRequestHandler
import app.bridge.handlers.NativeBridgeChannels
import com.telnetro.nativebridge.message.NativeBridgeEnvelope
import com.telnetro.nativebridge.message.NativeBridgeErrorResponse
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.NativeEnvelopeType
import com.telnetro.nativebridge.message.annotationlayer.AnnotationLayerIncomingNotification
import com.telnetro.nativebridge.message.console.ConsoleNotification
import com.telnetro.nativebridge.message.console.ConsoleNotificationLogType
import com.telnetro.nativebridge.message.nativeaudioplayer.NativeAudioPlayerIncomingNotification
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingNotification
import com.telnetro.nativebridge.message.search.SearchIncomingNotification
import com.telnetro.nativebridge.message.syncmedia.SyncMediaIncomingNotification
import com.telnetro.nativebridge.message.tts.TtsIncomingNotification
import com.telnetro.nativebridge.message.view.ViewIncomingNotification
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import app.reader4.ActionModeWebView
import app.reader4.PageProgressionTimelineImpl
import app.reader4.ReaderPublicationImpl
import app.reader4.EpubPublicationImpl
import app.reader4.ReadingPositionChangedContinuation
import app.reader4.ReadingSystemEngineImpl
import app.reader4.runNavigationIntent
import app.reader4.SessionRegistry
import app.reader4.VisiblePageImpl
import events.LicenseEventFlow
import events.LicenseStateEvent
import app.bridge.json.NativeBridgeJson
import java.io.StringWriter
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch
import app.license.LicenseManager
import app.license.ScriptConstants
import storage2.PublicationStorageArea as ReaderPublicationStorageAreaImpl

/**
 * Telnetro reading system WebView.
 *
 * Hosts the internal WebView that runs the javascript-driven [ReadingSystemEngine].
 */
public class TelnetroReadingSystemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), CoroutineScope {

    /**
     * Gets a fresh Job on every attach and is cancelled on detach, so the license collector
     * launched in onAttachedToWindow lives only while the view is attached. It stays unassigned
     * until the first attach, and coroutineContext reads it.
     */
    private lateinit var job: CompletableJob

    /**
     * Shared by the bridge and by readingSystemEngine, so calls made through the engine and
     * messages arriving from the page reach the same channel objects.
     */
    private val channels = NativeBridgeChannels()

    /**
     * One registry is shared by the request handlers that serve page resources, by the engine, and
     * by destroy, which empties its collections.
     */
    private val sessionState: SessionRegistry = SessionRegistry()

    /**
     * Built during property initialization, before init runs setupWebView, which installs it on
     * the WebView. It intercepts page requests with the asset loader and the session-backed
     * resource handler, and holds the renderer-crash callback set by setOnRendererProcessCrash.
     */
    private val webViewClient: ReaderWebViewClient = ReaderWebViewClient(
        createAssetLoader(),
        ResourceRequestHandler(sessionState),
    )

    /**
     * Handed to the engine, and read on attach to apply a block that is already pending.
     */
    private val mediaController = LicenseManager.Provider.getInstance(context)

    /**
     * Installed by setupWebView. setWebChromeClient later replaces both this field and the
     * WebView's client.
     */
    private var webChromeClient: TelnetroWebChromeClient =
        TelnetroWebChromeClient()

    /**
     * Set to null in destroy, which turns every later webView?. call in this class into a no-op.
     */
    private var actionModeWebView: ActionModeWebView? = ActionModeWebView(context, null, 0).apply {
        with(settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = false

            // Lets media start from script without a user gesture in the page.
            mediaPlaybackRequiresUserGesture = false

            // A minimum of 1 and a text zoom fixed at 100 percent leave font sizes as the page
            // sets them.
            minimumFontSize = 1
            minimumLogicalFontSize = 1
            textZoom = 100

            // Compatibility mode lets the page load some insecure subresources even though it is
            // served over HTTPS.
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

            isVerticalScrollBarEnabled = false
            isHorizontalScrollBarEnabled = false
        }
        // This setting is static and applies to every WebView in the process, not only to this
        // one.
        WebView.setWebContentsDebuggingEnabled(TelnetroReaderFramework.debugEnabled)
    }

    /**
     * Read-only access to the hosted WebView; it returns null once destroy has run.
     */
    public val webView: WebView?
        get() = actionModeWebView

    /**
     * The bridge gets two callbacks: one that evaluates the ready script in the page and one that
     * delivers an outgoing envelope. Delivery must happen on the main thread because sendMessage
     * calls evaluateJavascript. An envelope from another thread is logged and reposted to the main
     * looper, so it is sent only after the task the main thread is running now.
     */
    private val bridge = NativeBridge(
        channels,
        {
            webView?.evaluateJavascript(ScriptConstants.readyScript, null)
        },
    ) { message ->
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            sendMessage(message)
        } else {
            val logMsg =
                "TelnetroReaderFramework is not called on the main thread! Message type: ${message.data.type}"
            // A message is logged when the configured level is at or below its own level, the same
            // test the console handler uses.
            if (TelnetroReaderFramework.webViewLogLevel <= WebViewLogLevel.ERROR) {
                Log.e("TelnetroReaderFramework", logMsg)
            }
            // Posted to the main looper, which runs whether or not the view is attached to a
            // window.
            Handler(Looper.getMainLooper()).post {
                sendMessage(message)
            }
        }
    }

    /**
     * Called while webViewClient is initialized, so it runs during construction. Requests whose
     * host matches the domain are split by path: /assets/ is served from the packaged assets and
     * /datasource/ by the chunked handler reading from sessionState. Other requests are not
     * handled by this loader.
     */
    private fun createAssetLoader(): WebViewAssetLoader {
        // Serves the host that setupWebView loads.
        return WebViewAssetLoader.Builder()
            .setDomain("appinternal.reader.example")
            .addPathHandler("/assets/", WebViewAssetLoader.AssetsPathHandler(context))
            .addPathHandler("/datasource/", ChunkedResourceHandler(sessionState))
            .build()
    }

    /**
     * Runs once, from init. It copies a plain color background to the WebView, installs both
     * clients and registers the JavaScript interface before loading the page, so the interface is
     * present when the page starts.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Only a ColorDrawable background has a color to copy; any other background stays on this
        // frame only.
        getBackgroundColor()?.let { setBackgroundColor(it) }
        webView?.apply {
            this.setWebChromeClient(this@TelnetroReadingSystemView.webChromeClient)
            webViewClient = this@TelnetroReadingSystemView.webViewClient
            // WebView calls JavaScript interface methods on a background thread, so each message
            // is posted to the WebView's UI thread before it is handled. After destroy, webView is
            // null and incoming messages are dropped.
            addJavascriptInterface(
                JsBridge { message ->
                    this@TelnetroReadingSystemView.webView?.post {
                        handleWebClientMessageReceived(message)
                    }
                },
                "__telnetroAndroid",
            )
        }
        // The host and /assets/ prefix match the asset loader, so the page is served from the
        // app's packaged assets.
        val url = "https://appinternal.reader.example/assets/com_telnetro/index.html"

        webView?.loadUrl(url)
    }

    /**
     * Runs after the properties declared above it and before readingSystemEngine is assigned.
     * verifyLicense throws before setupWebView, so a missing permission fails construction with
     * the WebView added but no page loaded.
     */
    init {
        addView(webView)

        // Fails early when the INTERNET permission needed for license verification is missing
        verifyLicense()
        setupWebView()
    }

    /**
     * Created after init has run, so setupWebView cannot use it. It shares sessionState and
     * channels with the bridge and the request handlers.
     */
    @Suppress("WeakerAccess")
    public val readingSystemEngine: ReadingSystemEngine = ReadingSystemEngineImpl(
        sessionState,
        channels,
        mediaController,
    )

    /**
     * Main dispatcher plus the current attach's job; valid only after the first onAttachedToWindow
     * has assigned job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Returns null for any background that is not a ColorDrawable, including no background at all.
     */
    private fun getBackgroundColor(): Int? {
        return (background as? ColorDrawable)?.color
    }

    /**
     * Returns when INTERNET is granted. Otherwise it logs at error level when the log level
     * allows, then throws the framework exception, which propagates out of the constructor.
     */
    private fun verifyLicense() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) == PackageManager.PERMISSION_GRANTED) {
            return
        }

        val message = "Cannot verify Telnetro license. Please add the android.permission.INTERNET permission in your manifest file."
        if (TelnetroReaderFramework.webViewLogLevel <= WebViewLogLevel.ERROR) {
            Log.e("TelnetroReaderFramework", message)
        }

        throw TelnetroException(message)
    }

    /**
     * block and unblock only run the page scripts; the license collector in onAttachedToWindow
     * chooses between them.
     */
    private fun block() {
        webView?.evaluateJavascript(ScriptConstants.blockScript, null)
    }

    private fun unblock() {
        webView?.evaluateJavascript(ScriptConstants.unblockScript, null)
    }

    /**
     * Runs on the main thread, which the bridge callback ensures. The envelope is written as a
     * JSON object with the shared factory, then placed inline as the argument of the page's global
     * handler, so the page evaluates the payload as script text. Nothing is sent after destroy
     * because webView is null.
     */
    private fun sendMessage(envelope: NativeBridgeEnvelope) {
        val nativeBridgeMessage = envelope.data
        if (TelnetroReaderFramework.debugEnabled) {
            Log.d(
                "TelnetroWebViewConsole",
                "Native-to-WebClient ${NativeBridgeJson.toJson(nativeBridgeMessage)}",
            )
        }

        val writer = StringWriter()
        // The generator writes into a StringWriter, so the whole payload is one string before it
        // reaches evaluateJavascript.
        val generator = NativeBridgeJson.jsonFactory.createGenerator(writer)
        generator.writeStartObject()
        envelope.serialize(generator)
        generator.close()
        val jsPayload = writer.toString()
        webView?.evaluateJavascript(
            "__telnetroHandleIncomingMessage($jsPayload)",
            null,
        )
    }

    /**
     * A block already pending before attach is applied at once. A new job then collects license
     * events: collectLatest cancels handling of an older event when a newer one arrives, and
     * ensureActive returns early once the job has been cancelled.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (mediaController.licenseState.blockPending) {
            webView?.evaluateJavascript(ScriptConstants.blockScript, null)
        }
        job = Job()
        launch {
            LicenseEventFlow.stateEvents.filterIsInstance<LicenseStateEvent>().collectLatest { value ->
                currentCoroutineContext().ensureActive()
                if (value.blocked) {
                    block()
                } else {
                    unblock()
                }
            }
        }
    }

    /**
     * Cancelling the job ends license collection; the next attach creates a new job.
     */
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        job.cancel()
    }

    /**
     * Applies the color to both the frame and the WebView so the two match.
     */
    override fun setBackgroundColor(color: Int) {
        super.setBackgroundColor(color)
        webView?.setBackgroundColor(color)
    }

    /**
     * Replaces any earlier callback. When the renderer is gone, the bridge destroy action runs
     * through runIfActive before the caller's callback.
     */
    public fun setOnRendererProcessCrash(onRendererCrash: () -> Unit) {
        webViewClient.renderProcessGoneCallback = {
            bridge.runIfActive(BridgeDestroyAction(bridge))
            onRendererCrash()
        }
    }

    /**
     * Sets callbacks used when the WebView starts an action mode.
     * This is useful if you wish to use a custom text selection.
     *
     * @param onPrepareActionMode called when the web view prepares its action mode
     * @param onActionItemClicked called when an item of the web view's action mode is clicked
     */
    public fun setOnStartActionModeCallbacks(
        onPrepareActionMode: ((ActionMode, Int) -> Unit)? = null,
        onActionItemClicked: ((ActionMode, MenuItem) -> Boolean)? = null,
    ) {
        // After destroy, actionModeWebView is null and the callbacks are not stored. Passing null
        // clears a callback.
        actionModeWebView?.apply {
            this.onActionModeTypeChanged = onPrepareActionMode
            this.onMenuItemClicked = onActionItemClicked
        }
    }

    /**
     * Stores the client and installs it at once, because setupWebView has already run from init.
     */
    public fun setWebChromeClient(customWebChromeClient: TelnetroWebChromeClient) {
        webChromeClient = customWebChromeClient
        webView?.setWebChromeClient(webChromeClient)
    }

    // Overridden so the call from init targets a final member.
    override fun addView(child: View?) {
        super.addView(child)
    }

    /**
     * Order of teardown: stop the engine's license updates, detach child views, unload and destroy
     * the WebView, empty the shared registry, destroy the bridge, and finally drop the action mode
     * callbacks and the WebView reference. Afterwards webView stays null, so later messages,
     * scripts and setup calls do nothing.
     */
    public fun destroy() {
        (readingSystemEngine as? ReadingSystemEngineImpl)?.let { engine ->
            engine.eventHub.licenseState.listeners.remove(engine.eventListener)
        }
        // The WebView leaves the frame before it is unloaded and destroyed.
        removeAllViews()
        webView?.apply {
            clearHistory()
            // Loading a blank page unloads the reader page before the WebView is paused and
            // destroyed.
            loadUrl("about:blank")
            onPause()
            removeAllViews()
            destroy()
        }
        // Clearing the registry drops the data sources, sessions, resource providers and views
        // that request handlers and notifications look up.
        sessionState.dataSources.clear()
        sessionState.sessions.clear()
        sessionState.resourceProviders.clear()
        sessionState.views.clear()
        bridge.runIfActive(BridgeDestroyAction(bridge))
        actionModeWebView?.onActionModeTypeChanged = null
        actionModeWebView?.onMenuItemClicked = null
        actionModeWebView = null
    }

    /**
     * Runs on the UI thread, posted there by the JavaScript interface. The envelope type decides
     * the route.
     */
    private fun handleWebClientMessageReceived(message: NativeBridgeEnvelope) {
        val nativeBridgeMessage = message.data
        if (TelnetroReaderFramework.debugEnabled) {
            Log.d(
                "TelnetroWebViewConsole",
                "WebClient-to-Native ${NativeBridgeJson.toJson(nativeBridgeMessage)}",
            )
        }

        when (message.type) {
            NativeEnvelopeType.BRIDGE_READY -> {
                bridge.runIfActive(BridgeFlushAction(bridge))
            }
            NativeEnvelopeType.REQUEST -> {
                val requestData = message.data
                // The id is captured so handleRequest can link its reply to this request. The
                // request runs as a coroutine launched on the bridge, not inline.
                val id = message.id
                bridge.launch {
                    bridge.handleRequest(requestData, id)
                }
            }
            NativeEnvelopeType.NOTIFICATION -> {
                handleNotification(message.data)
            }
            // Completes the deferred waiting under this id, then removes it. Success completes
            // with the message data. An error completes exceptionally with the converted error, or
            // with ClassCastException when the data is not an error response. An id with no
            // pending entry, such as a second reply, is ignored.
            NativeEnvelopeType.RESPONSE_SUCCESS, NativeEnvelopeType.RESPONSE_ERROR -> {
                val id = message.id
                val pendingResponses = bridge.pendingResponses
                val deferred = pendingResponses[id]
                if (deferred != null) {
                    val responseData = message.data
                    if (message.type == NativeEnvelopeType.RESPONSE_SUCCESS) {
                        deferred.complete(message.data)
                    } else if (responseData is NativeBridgeErrorResponse) {
                        deferred.completeExceptionally(responseData.toTelnetroException())
                    } else {
                        deferred.completeExceptionally(ClassCastException("bad response type"))
                    }
                    pendingResponses.remove(id)
                }
            }
        }
    }

    /**
     * Routes by notification family; any other message type is dropped without a log.
     */
    private fun handleNotification(data: NativeBridgeMessage) {
        when (data) {
            is ConsoleNotification -> handleConsoleNotification(data)
            is ViewIncomingNotification -> handleViewNotification(data)
            is AnnotationLayerIncomingNotification -> handleAnnotationLayerNotification(data)
            is SyncMediaIncomingNotification -> handleSyncMediaNotification(data)
            is TtsIncomingNotification -> handleTtsNotification(data)
            is ReaderPublicationIncomingNotification -> handleReaderPublicationNotification(data)
            is SearchIncomingNotification -> handleSearchNotification(data)
            is NativeAudioPlayerIncomingNotification -> handleNativeAudioPlayerNotification(data)
            else -> Unit
        }
    }

    /**
     * Maps page console levels to Logcat: ERROR and ONERROR to error, WARN to warning, INFO and
     * LOG to info, DEBUG to debug, each only when the configured level allows it.
     */
    private fun handleConsoleNotification(notification: ConsoleNotification) {
        val consoleMessage = notification.message
        when (notification.logType) {
            ConsoleNotificationLogType.ERROR, ConsoleNotificationLogType.ONERROR -> {
                if (TelnetroReaderFramework.webViewLogLevel <= WebViewLogLevel.ERROR) {
                    Log.e("TelnetroWebViewConsole", consoleMessage)
                }
            }
            ConsoleNotificationLogType.WARN -> {
                if (TelnetroReaderFramework.webViewLogLevel <= WebViewLogLevel.WARNING) {
                    Log.w("TelnetroWebViewConsole", consoleMessage)
                }
            }
            ConsoleNotificationLogType.INFO, ConsoleNotificationLogType.LOG -> {
                if (TelnetroReaderFramework.webViewLogLevel <= WebViewLogLevel.INFO) {
                    Log.i("TelnetroWebViewConsole", consoleMessage)
                }
            }
            ConsoleNotificationLogType.DEBUG -> {
                if (TelnetroReaderFramework.webViewLogLevel <= WebViewLogLevel.DEBUG) {
                    Log.d("TelnetroWebViewConsole", consoleMessage)
                }
            }
        }
    }

    /**
     * Each case updates the reader view registered on the view channel and then calls its
     * listeners. With no reader view, the notification is dropped.
     */
    private fun handleViewNotification(notification: ViewIncomingNotification) {
        val viewChannel = bridge.viewChannel
        when (notification) {
            is ViewIncomingNotification.ModelStateDataChanged -> {
                val viewData = notification.viewData
                viewChannel.readerView?.let { readerView ->
                    val previousViewData = readerView.readingPosition
                    // The new state is stored before any listener runs, so listeners reading
                    // readingPosition see the new values. Each flag fires its listeners only when it
                    // differs from the previous value.
                    readerView.readingPosition = viewData
                    val navigationListeners = readerView.canPerformNavigationListeners
                    if (previousViewData.canPerformNext != viewData.canPerformNext) {
                        for (listener in navigationListeners) {
                            listener.onCanPerformNextChanged(viewData.canPerformNext)
                        }
                    }
                    if (previousViewData.canPerformPrevious != viewData.canPerformPrevious) {
                        for (listener in navigationListeners) {
                            listener.onCanPerformPreviousChanged(viewData.canPerformPrevious)
                        }
                    }
                    if (previousViewData.canPerformGoTo != viewData.canPerformGoTo) {
                        for (listener in navigationListeners) {
                            listener.onCanPerformGoToChanged(viewData.canPerformGoTo)
                        }
                    }
                    // Rendering flags are edge-triggered. Listeners hear rendering when a flag
                    // goes from false to true and rendered when it goes back, so repeated true or
                    // false values fire nothing.
                    val renderingListeners = readerView.renderingStateListeners
                    if (!previousViewData.offscreenContentRendering && viewData.offscreenContentRendering) {
                        for (listener in renderingListeners) {
                            listener.onOffscreenContentRendering()
                        }
                    }
                    if (previousViewData.offscreenContentRendering && !viewData.offscreenContentRendering) {
                        for (listener in renderingListeners) {
                            listener.onOffscreenContentRendered()
                        }
                    }
                    if (!previousViewData.visibleContentRendering && viewData.visibleContentRendering) {
                        for (listener in renderingListeners) {
                            listener.onVisibleContentRendering()
                        }
                    }
                    if (previousViewData.visibleContentRendering && !viewData.visibleContentRendering) {
                        for (listener in renderingListeners) {
                            listener.onVisibleContentRendered()
                        }
                    }
                    // Transform state is copied on every model update, whether or not it changed,
                    // and without listener calls; those come from activeTransformChanged below.
                    val canTransform = viewData.canTransform
                    val transformManager = readerView.transformManager
                    transformManager.canTransform = canTransform
                    transformManager.activeTransform = viewData.activeTransform
                }
                notification.activeRendererId?.let { activeRendererId ->
                    val readerView = viewChannel.readerView
                    // The web client picks the renderer only while responsive selection is on, and
                    // the id must be known. Listeners get the old and the new renderer while
                    // activeRenderer still holds the old one.
                    if (readerView != null && readerView.getResponsiveRendererSelectionEnabled()) {
                        val renderer = readerView.renderers[activeRendererId]
                        if (renderer != null && readerView.activeRenderer != renderer) {
                            for (listener in readerView.activeRendererListeners) {
                                listener.onActiveRendererChanged(readerView.activeRenderer, renderer)
                            }
                            readerView.activeRenderer = renderer
                        }
                    }
                }
                // Runs only when the page flags a change and also sends a position. The
                // continuation is launched on the reader view's scope, while listeners are called
                // directly with the new position.
                if (notification.readingPositionChanged) {
                    val readingPosition = viewData.readingPosition
                    if (readingPosition != null) {
                        viewChannel.readerView?.let { readerView ->
                            readerView.launch {
                                ReadingPositionChangedContinuation(readerView)()
                            }
                            for (listener in readerView.readingPositionListeners) {
                                listener.onReadingPositionChanged(readingPosition)
                            }
                        }
                    }
                }
                // Updates rects in place on the existing page objects, matched by index, and only
                // when the counts agree; a count mismatch keeps the old rects. If
                // visiblePagesChanged is also set, the list is replaced just after.
                if (notification.visiblePagesRectsChanged) {
                    viewChannel.readerView?.let { readerView ->
                        val updatedVisiblePages = notification.identifiableVisiblePages
                        if (readerView.visiblePages.size == updatedVisiblePages.size) {
                            readerView.visiblePages.forEachIndexed { index, page ->
                                (page as VisiblePageImpl).boundingClientRect =
                                    updatedVisiblePages[index].visiblePageData.boundingClientRect
                            }
                        }
                    }
                }
                if (notification.activeTransformChanged) {
                    viewChannel.readerView?.let { readerView ->
                        val activeTransform = viewData.activeTransform
                        for (listener in readerView.activeTransformListeners) {
                            listener.onActiveTransformChanged(activeTransform)
                        }
                    }
                }
                // Replaces the whole list with new page objects, so earlier VisiblePage references
                // no longer receive the in-place rect updates above.
                if (notification.visiblePagesChanged) {
                    viewChannel.readerView?.let { readerView ->
                        val visiblePages = notification.identifiableVisiblePages
                        readerView.visiblePages = visiblePages.map { page ->
                            val visiblePageData = page.visiblePageData
                            VisiblePageImpl(
                                visiblePageData.boundingClientRect,
                                visiblePageData.pageSpreadSlot,
                                visiblePageData.rangeLocator,
                                visiblePageData.readerDocumentIndexInSpine,
                                visiblePageData.startLocator,
                                page.id,
                                readerView.viewChannel,
                            )
                        }
                        for (listener in readerView.visibleContentListeners) {
                            listener.onVisiblePagesChanged(readerView.visiblePages)
                        }
                    }
                }
                // Listeners receive the range from viewData, the state just stored as
                // readingPosition.
                if (notification.visibleRangeChanged) {
                    viewChannel.readerView?.let { readerView ->
                        val visibleRange = viewData.visibleRange
                        for (listener in readerView.visibleContentListeners) {
                            listener.onVisibleRangeChanged(visibleRange)
                        }
                    }
                }
            }
            is ViewIncomingNotification.MouseEngineEvent -> {
                viewChannel.readerView?.let { readerView ->
                    val mouseEngineEvent = notification.mouseEngineEvent
                    // Only CLICK events reach mouse listeners; other mouse event types are
                    // ignored.
                    when (mouseEngineEvent.type) {
                        EngineEventDataType.CLICK -> {
                            for (listener in readerView.mouseEventListeners) {
                                listener.onClick(mouseEngineEvent)
                            }
                        }
                        else -> Unit
                    }
                }
            }
            is ViewIncomingNotification.PointerEngineEvent -> {
                viewChannel.readerView?.notifyPointerEvent(notification.pointerEngineEvent)
            }
            is ViewIncomingNotification.PageProgressionTimelineRecalculated -> {
                // Listeners get the new timeline before it is stored, so
                // readerView.pageProgressionTimeline still holds the previous value, which is null
                // after a recalculating notification, while they run.
                viewChannel.readerView?.let { readerView ->
                    val timeline = PageProgressionTimelineImpl(notification.pageProgressionTimeline, readerView.viewChannel)
                    for (listener in readerView.pageProgressionTimelineListeners) {
                        listener.onPageProgressionTimelineRecalculated(timeline)
                    }
                    readerView.pageProgressionTimeline = timeline
                }
            }
            is ViewIncomingNotification.PageProgressionTimelineRecalculating -> {
                // The timeline is cleared before listeners run. Until a recalculated notification
                // arrives, visible range updates are skipped.
                viewChannel.readerView?.let { readerView ->
                    val progress = notification.progress
                    readerView.pageProgressionTimeline = null
                    for (listener in readerView.pageProgressionTimelineListeners) {
                        listener.onPageProgressionTimelineRecalculating(progress)
                    }
                }
            }
            is ViewIncomingNotification.PageProgressionTimelineVisibleRangeChanged -> {
                // Only an existing timeline is updated: its data is copied with the new visible
                // range, and the same timeline object goes to listeners.
                viewChannel.readerView?.let { readerView ->
                    val visibleRange = notification.visibleRange
                    val timeline = readerView.pageProgressionTimeline
                    if (timeline != null) {
                        timeline.timelineData = timeline.timelineData.copy(visibleTimelineRange = visibleRange)
                        for (listener in readerView.pageProgressionTimelineListeners) {
                            listener.onPageProgressionTimelineVisibleRangeChanged(timeline)
                        }
                    }
                }
            }
            is ViewIncomingNotification.SelectionChanged -> {
                viewChannel.readerView?.let { readerView ->
                    val selectionChangedEvent = notification.selectionChangedEvent
                    for (listener in readerView.selectionChangedListeners) {
                        listener.onSelectionChanged(selectionChangedEvent)
                    }
                }
            }
            is ViewIncomingNotification.NavigationIntent -> {
                // Registered listeners take over navigation completely. Only when none are
                // registered does the view run the intent itself, and then only for internal
                // navigation.
                viewChannel.readerView?.let { readerView ->
                    val navigationIntentEvent = notification.navigationIntentEvent
                    val listeners = readerView.navigationIntentListeners
                    if (listeners.isNotEmpty()) {
                        for (listener in listeners) {
                            listener.onNavigationIntent(navigationIntentEvent)
                        }
                    } else if (navigationIntentEvent.internalNavigation) {
                        readerView.launch {
                            readerView.runNavigationIntent(navigationIntentEvent)
                        }
                    }
                }
            }
            is ViewIncomingNotification.NavigationEndedEngineEvent -> {
                viewChannel.readerView?.let { readerView ->
                    val navigationEndedEvent = notification.navigationEndedEvent
                    // activeNavigationAction is cleared before listeners run, so they see no navigation
                    // in progress.
                    readerView.activeNavigationAction = null
                    for (listener in readerView.navigationStateListeners) {
                        listener.onNavigationEnded(navigationEndedEvent)
                    }
                }
            }
            is ViewIncomingNotification.NavigationStartedEngineEvent -> {
                // Navigation start, gesture, keyboard, scroll, media, swipe and copy events are
                // each passed to one notify method on the reader view.
                viewChannel.readerView?.notifyNavigationStarted(notification.navigationStartedEvent)
            }
            is ViewIncomingNotification.ActiveGestureTypeChanged -> {
                viewChannel.readerView?.notifyActiveGestureTypeChanged(notification.event)
            }
            is ViewIncomingNotification.KeyboardEngineEvent -> {
                viewChannel.readerView?.notifyKeyboardEvent(notification.event)
            }
            is ViewIncomingNotification.RendererScrollEndedEvent -> {
                viewChannel.readerView?.notifyRendererScrollEnded(notification.event)
            }
            is ViewIncomingNotification.RendererScrollEvent -> {
                viewChannel.readerView?.notifyRendererScrollEvent(notification.eventType)
            }
            is ViewIncomingNotification.MediaElementEvent -> {
                viewChannel.readerView?.notifyMediaElementEvent(notification.event)
            }
            is ViewIncomingNotification.SwipeNavigationGestureProgress -> {
                viewChannel.readerView?.notifySwipeNavigationGestureProgress(notification.event)
            }
            is ViewIncomingNotification.CopyEvent -> {
                viewChannel.readerView?.notifyClipboardEvent(notification.event)
            }
        }
    }

    /**
     * Each event goes to the listener registered for its layer id; an unknown layer drops the
     * event.
     */
    private fun handleAnnotationLayerNotification(notification: AnnotationLayerIncomingNotification) {
        val annotationLayers = bridge.annotationLayerChannel.mouseEventListeners
        when (notification) {
            is AnnotationLayerIncomingNotification.ViewAnnotationClickEvent -> {
                annotationLayers[notification.layerId]
                    ?.onMouseClick(notification.viewAnnotationId, notification.clickEvent)
            }
            is AnnotationLayerIncomingNotification.ViewAnnotationContextMenuEvent -> {
                annotationLayers[notification.layerId]
                    ?.onMouseMove(notification.viewAnnotationId, notification.contextMenuEvent)
            }
            is AnnotationLayerIncomingNotification.ViewAnnotationInView -> {
                annotationLayers[notification.layerId]
                    ?.setMouseCapture(notification.viewAnnotationId, notification.inView)
            }
        }
    }

    /**
     * Each case looks up the player by id and returns when none is found, so events for unknown
     * players are dropped.
     */
    private fun handleSyncMediaNotification(notification: SyncMediaIncomingNotification) {
        val syncMediaChannel = bridge.syncMediaChannel
        when (notification) {
            is SyncMediaIncomingNotification.PausedEvent -> {
                // Pause and play events carry the page's counter. They apply only when the
                // player's commandSequence is not ahead of that counter and the paused state
                // actually flips. For example, with commandSequence 5, an event with counter 4 is
                // ignored, while 5 or 6 applies.
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                val pausedStateCounter = notification.pausedStateCounter
                if (player.commandSequence <= pausedStateCounter && !player.paused) {
                    player.paused = true
                    for (listener in player.eventListeners) {
                        listener.onPaused()
                    }
                }
            }
            is SyncMediaIncomingNotification.PlayEvent -> {
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                val pausedStateCounter = notification.pausedStateCounter
                if (player.commandSequence <= pausedStateCounter && player.paused) {
                    player.paused = false
                    for (listener in player.eventListeners) {
                        listener.onPlay()
                    }
                }
            }
            is SyncMediaIncomingNotification.Ready -> {
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                player.ready = true
                for (listener in player.eventListeners) {
                    listener.onReady()
                }
            }
            is SyncMediaIncomingNotification.Waiting -> {
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                val event = notification.event
                // Waiting marks the player not ready. Both renderer fields take the event's list
                // of renderers being waited on.
                player.ready = false
                player.waitingForMediaObjectRenderers = event.waitingForMediaObjectRenderers
                player.pendingMediaObjectRenderers = event.waitingForMediaObjectRenderers
                for (listener in player.eventListeners) {
                    listener.onWaiting(event)
                }
            }
            is SyncMediaIncomingNotification.SegmentDurationChanged -> {
                // event.segmentIndex must be a valid index into segments. The segment takes the
                // new duration as FIXED, and the total shifts by the difference: approximate 10000
                // ms with old 2000 and new 3500 gives 11500.
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                val event = notification.event
                val timeline = player.timeline
                val segment = timeline.segments[event.segmentIndex]
                    .copy(event.newDurationMs, SyncMediaSegmentDurationType.FIXED)
                timeline.segments[event.segmentIndex] = segment
                timeline.approximateDurationMs = event.newDurationMs - event.oldDurationMs + timeline.approximateDurationMs
                for (listener in player.eventListeners) {
                    listener.onSegmentDurationChanged(event)
                }
            }
            is SyncMediaIncomingNotification.TimelinePositionChanged -> {
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                val event = notification.event
                // atEnd is read before the position is replaced, so end-reached fires only on the
                // move onto the end. That means atEnd was false and segmentIndex now equals the
                // segment count, one past the last index, for example 5 with five segments.
                // Position listeners run first, then end-reached.
                val atEnd = player.atEnd
                player.initialPosition = event.syncMediaTimelinePosition
                player.fallbackElapsedMs = event.approximateElapsedTimeMs
                val listeners = player.eventListeners
                for (listener in listeners) {
                    listener.onTimelinePositionChanged(
                        event.syncMediaTimelinePosition,
                        player.approximateElapsedTimeMs,
                    )
                }
                if (!atEnd && player.timelinePosition.segmentIndex == player.timeline.segments.size) {
                    for (listener in listeners) {
                        listener.onEndReached()
                    }
                }
            }
            is SyncMediaIncomingNotification.Seeked -> {
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                val event = notification.event
                // Seeked clears the pending position and the seeking flag before listeners run;
                // Seeking below sets the flag.
                player.setPendingPosition(null)
                player.seeking = false
                for (listener in player.eventListeners) {
                    listener.onSeeked(event)
                }
            }
            is SyncMediaIncomingNotification.Seeking -> {
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                val event = notification.event
                player.seeking = true
                for (listener in player.eventListeners) {
                    listener.onSeeking(event)
                }
            }
            is SyncMediaIncomingNotification.SegmentActive -> {
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                val event = notification.event
                for (listener in player.eventListeners) {
                    listener.onSegmentActive(event)
                }
            }
            is SyncMediaIncomingNotification.ReaderViewSynchronizationStateChanged -> {
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                val state = notification.state
                for (listener in player.eventListeners) {
                    listener.onReaderViewSynchronizationStateChanged(state)
                }
            }
            is SyncMediaIncomingNotification.Error -> {
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                val event = notification.event
                for (listener in player.eventListeners) {
                    listener.onError(event)
                }
            }
            is SyncMediaIncomingNotification.RangeEndReached -> {
                // Unlike pause events, this applies the pause only when the counter equals
                // commandSequence exactly. State changes come first, then range listeners, then
                // paused listeners, so range listeners already see the new paused state and a
                // cleared range.
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                val paused = notification.paused
                val pausedStateCounter = notification.pausedStateCounter
                val rangeRemoved = notification.rangeRemoved
                val eventData = notification.eventData
                val pausedNow = paused && !player.paused && pausedStateCounter == player.commandSequence
                if (pausedNow) {
                    player.paused = true
                }
                // The range is cleared only when the page reports it removed and its id matches
                // the player's current range.
                if (rangeRemoved && eventData.playbackRange.id == player.playbackRange?.id) {
                    player.playbackRange = null
                }
                for (listener in player.rangeEventListeners) {
                    listener.onPlaybackRangeEndReached(eventData)
                }
                if (pausedNow) {
                    for (listener in player.eventListeners) {
                        listener.onPaused()
                    }
                }
            }
            is SyncMediaIncomingNotification.RangeRemoved -> {
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                val paused = notification.paused
                val pausedStateCounter = notification.pausedStateCounter
                val eventData = notification.eventData
                val pausedNow = paused && !player.paused && pausedStateCounter == player.commandSequence
                if (pausedNow) {
                    player.paused = true
                }
                // Here the matching range is cleared without any rangeRemoved flag.
                if (eventData.playbackRange.id == player.playbackRange?.id) {
                    player.playbackRange = null
                }
                for (listener in player.rangeEventListeners) {
                    listener.onPlaybackRangeRemoved(eventData)
                }
                if (pausedNow) {
                    for (listener in player.eventListeners) {
                        listener.onPaused()
                    }
                }
            }
            is SyncMediaIncomingNotification.SegmentFinished -> {
                val player = syncMediaChannel.findPlayer(notification.playerId) ?: return
                val event = notification.event
                for (listener in player.eventListeners) {
                    listener.onSegmentFinished(event)
                }
            }
        }
    }

    private fun handleTtsNotification(notification: TtsIncomingNotification) {
        // Each command goes to the synthesizer with the given id; unknown ids are ignored.
        val synthesizers = bridge.ttsChannel.synthesizers
        when (notification) {
            is TtsIncomingNotification.Play -> {
                synthesizers[notification.ttsSynthesizerId]?.play()
            }
            is TtsIncomingNotification.AddUtterance -> {
                synthesizers[notification.ttsSynthesizerId]?.addUtterance(notification.utteranceData)
            }
            is TtsIncomingNotification.ClearAndPause -> {
                synthesizers[notification.ttsSynthesizerId]?.clearAndPause()
            }
            is TtsIncomingNotification.Destroy -> {
                synthesizers[notification.ttsSynthesizerId]?.destroy()
            }
            is TtsIncomingNotification.Pause -> {
                synthesizers[notification.ttsSynthesizerId]?.pause()
            }
            is TtsIncomingNotification.SetMuted -> {
                synthesizers[notification.ttsSynthesizerId]?.setMuted(notification.muted)
            }
            is TtsIncomingNotification.SetPlaybackRate -> {
                synthesizers[notification.ttsSynthesizerId]?.setPlaybackRate(notification.playbackRate)
            }
            is TtsIncomingNotification.SetVolume -> {
                synthesizers[notification.ttsSynthesizerId]?.setVolume(notification.volume)
            }
        }
    }

    private fun handleReaderPublicationNotification(notification: ReaderPublicationIncomingNotification) {
        val readerPublicationChannel = bridge.readerPublicationChannel
        // Progress callbacks are keyed by timeline id; a missing entry drops the progress value.
        val progressCallbacks = readerPublicationChannel.progressCallbacks
        when (notification) {
            is ReaderPublicationIncomingNotification.ContentPositionTimelineCreateProgress -> {
                progressCallbacks[notification.timelineId]?.invoke(notification.progress)
            }
            is ReaderPublicationIncomingNotification.SyncMediaTimelineCreateProgress -> {
                progressCallbacks[notification.syncMediaTimelineId]?.invoke(notification.progress)
            }
            is ReaderPublicationIncomingNotification.StorageChanged -> {
                // Only a session that is an EpubPublicationImpl is updated. A missing engine, an
                // unknown id or another publication type returns without calling listeners.
                val publication = readerPublicationChannel.engine?.let { engine ->
                    engine.sessionRegistry.sessions[notification.publicationId]
                } as? EpubPublicationImpl ?: return
                val event = notification.event
                val storageArea = publication.readerPublicationStorage
                    .getStorageArea(event.storageAreaType) as ReaderPublicationStorageAreaImpl
                val key = event.key
                val newValue = event.newValue
                val items = storageArea.items
                // A null key clears the area, a null value removes the key, and anything else sets
                // it. Listeners run only after the local copy matches the event.
                if (key == null) {
                    items.clear()
                } else if (newValue == null) {
                    items.remove(key)
                } else {
                    items[key] = newValue
                }
                for (listener in publication.storageListeners) {
                    listener.onPublicationStorageChanged(event)
                }
            }
        }
    }

    private fun handleSearchNotification(notification: SearchIncomingNotification) {
        val searchChannel = bridge.searchChannel
        when (notification) {
            is SearchIncomingNotification.AgentReplaceAnnotations -> {
                // Nothing happens until searchAgents is set. Results are routed by agent,
                // publication and document index.
                searchChannel.searchAgents?.addSearchResults(
                    notification.agentId,
                    notification.publicationId,
                    notification.readerDocumentIndex,
                    notification.items,
                )
            }
            is SearchIncomingNotification.AgentRemoveAnnotations -> {
                searchChannel.searchAgents?.removeSearchResults(
                    notification.agentId,
                    notification.publicationId,
                    notification.readerDocumentIndex,
                )
            }
            else -> Unit
        }
    }

    /**
     * Commands go to the current native player; with no player, every command does nothing. Pause
     * goes through the player's media controller as a custom command, while the other commands
     * call the player directly.
     */
    private fun handleNativeAudioPlayerNotification(notification: NativeAudioPlayerIncomingNotification) {
        val player = bridge.nativeAudioPlayerChannel.player
        when (notification) {
            is NativeAudioPlayerIncomingNotification.Pause -> {
                player?.mediaController?.sendCommand("COM_TELNETRO_COMMAND_PERFORM_PAUSE", null)
            }
            is NativeAudioPlayerIncomingNotification.Play -> {
                player?.sendPlay()
            }
            is NativeAudioPlayerIncomingNotification.Seek -> {
                if (player != null) {
                    val timelinePosition = notification.timelinePosition
                    player.seekToTimelinePositionWithState(notification.seekStateId, timelinePosition)
                }
            }
            is NativeAudioPlayerIncomingNotification.SetMuted -> {
                player?.applyMuteVolume(notification.muted)
            }
            is NativeAudioPlayerIncomingNotification.SetPlaybackRate -> {
                player?.sendPlaybackRate(notification.playbackRate)
            }
            is NativeAudioPlayerIncomingNotification.SetVolume -> {
                player?.setVolumeValue(notification.volume)
            }
        }
    }
}
