/*
 * Implements the reader view on the app side: it keeps a local copy of the view's state, holds one
 * listener list per event kind, and sends commands over the view channel's nativeBridge, tagged
 * with viewChannel.channelId. Commands that need no answer go out as notifications, while
 * navigation and focus go out as requests that are awaited. Engine events enter through the notify
 * methods, which first update any cached field and then call every listener in the matching list.
 * Renderers and annotation layers are tracked in maps keyed by id, and each change to those maps
 * is mirrored by a notification. Suspend methods return TelnetroResult; their callback overloads
 * run them through launchWithCallbacks, with this view as the scope.
 */
package app.reader4

import app.bridge.handlers.AnnotationLayerChannel
import app.bridge.handlers.ViewChannel
import common.NavigationItemHandle
import common.CallbackBridge.launchWithCallbacks as handleResult
import common.CallbackBridge.launchWithCallbacks as handleUnitResult
import app.license.LicenseManager
import locator.ContentLocator
import scroll.Length
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.view.ReaderPublicationDocumentIndexes
import com.telnetro.nativebridge.message.view.ViewOutgoingNotification
import com.telnetro.nativebridge.message.view.ViewOutgoingRequest
import com.telnetro.nativebridge.message.view.ViewRendererScrollEventNotificationEventType
import com.telnetro.readingsystem.base.ActiveGestureTypeChangedEngineEventData
import com.telnetro.readingsystem.base.EngineEventDataType
import com.telnetro.readingsystem.base.FocusOnReadingPositionOptions
import com.telnetro.readingsystem.base.KeyboardEngineEventData
import com.telnetro.readingsystem.base.NavigationAction
import com.telnetro.readingsystem.base.NavigationStartedEngineEventData
import com.telnetro.readingsystem.base.PageProgressionTimeline
import com.telnetro.readingsystem.base.PointerEngineEventData
import com.telnetro.readingsystem.base.PublicationMediaElementEngineEventData
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.ReaderView
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewEngineEventData
import com.telnetro.readingsystem.base.ReaderViewGestureType
import com.telnetro.readingsystem.base.ReaderViewGotoOptions
import com.telnetro.readingsystem.base.ReaderViewOptions
import com.telnetro.readingsystem.base.ReaderViewPageProgressionDirection
import com.telnetro.readingsystem.base.ReaderViewScrollStateData
import com.telnetro.readingsystem.base.ReaderViewStateData
import com.telnetro.readingsystem.base.ReaderViewTransformManager
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.base.RendererScrollEngineEventData
import com.telnetro.readingsystem.base.SwipeNavigationGestureProgressEngineEventData
import com.telnetro.readingsystem.base.SyncMediaPlayer
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationMethod
import com.telnetro.readingsystem.base.VisibleContentRectsOptions
import com.telnetro.readingsystem.base.VisibleContentRectsResultData
import com.telnetro.readingsystem.base.VisiblePage
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.listener.OnActiveGestureTypeChangedListener
import com.telnetro.readingsystem.listener.OnActiveRendererChangedListener
import com.telnetro.readingsystem.listener.OnActiveTransformChangedListener
import com.telnetro.readingsystem.listener.OnCanPerformNavigationChangedListener
import com.telnetro.readingsystem.listener.OnClipboardEventListener
import com.telnetro.readingsystem.listener.OnKeyboardEventListener
import com.telnetro.readingsystem.listener.OnMediaElementEventListener
import com.telnetro.readingsystem.listener.OnMouseEventListener
import com.telnetro.readingsystem.listener.OnNavigationIntentEventListener
import com.telnetro.readingsystem.listener.OnNavigationStateChangedListener
import com.telnetro.readingsystem.listener.OnPageProgressionTimelineEventListener
import com.telnetro.readingsystem.listener.OnPointerEventListener
import com.telnetro.readingsystem.listener.OnReadingPositionChangedListener
import com.telnetro.readingsystem.listener.OnRendererScrollEventListener
import com.telnetro.readingsystem.listener.OnRenderingStateChangedListener
import com.telnetro.readingsystem.listener.OnSelectionChangedListener
import com.telnetro.readingsystem.listener.OnSwipeNavigationGestureProgressChangedListener
import com.telnetro.readingsystem.listener.OnVisibleContentChangedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * viewChannel supplies both the nativeBridge and the channelId that every outgoing message here is
 * sent with. In the shown code, readingSystemEngine is read only by setReaderDocuments, to check
 * which publications a document may come from.
 */
internal class ReaderViewImpl(
    internal val viewChannel: ViewChannel,
    private val annotationLayerChannel: AnnotationLayerChannel,
    private val readingSystemEngine: ReadingSystemEngineImpl,
    internal val licenseManager: LicenseManager,
) : ReaderView, CoroutineScope {

    /**
     * A new context holding only Dispatchers.Main is returned on every read, with no Job, so
     * coroutines launched in this scope run on the main thread and have no shared parent that
     * could cancel them together.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main
    /**
     * Layers are keyed by their own layerId, so iteration order follows HashMap hashing and not
     * creation order.
     */
    private val annotationLayers = HashMap<Int, AnnotationLayerImpl>()
    /**
     * A LinkedHashMap keyed by renderer.id, so getRenderers returns renderers in the order they
     * were added; a renderer whose id is already present is never stored a second time.
     */
    internal val renderers = LinkedHashMap<Int, Renderer>()

    /**
     * This field is written only by notifyActiveGestureTypeChanged and stays null until the first
     * such event.
     */
    private var activeGestureType: ReaderViewGestureType? = null
    /**
     * This field is set from each NavigationStartedEngineEventData in notifyNavigationStarted.
     */
    internal var activeNavigationAction: NavigationAction? = null
    /**
     * Each of these lists is an ArrayList from mutableListOf and is walked with forEach, so a
     * listener must not add or remove listeners of the same kind from inside its callback, or a
     * ConcurrentModificationException is thrown.
     */
    internal val activeGestureTypeListeners: MutableList<OnActiveGestureTypeChangedListener> = mutableListOf()
    internal val activeRendererListeners: MutableList<OnActiveRendererChangedListener> = mutableListOf()
    internal val readingPositionListeners: MutableList<OnReadingPositionChangedListener> = mutableListOf()
    internal val mouseEventListeners: MutableList<OnMouseEventListener> = mutableListOf()
    internal val pointerEventListeners: MutableList<OnPointerEventListener> = mutableListOf()
    internal val pageProgressionTimelineListeners: MutableList<OnPageProgressionTimelineEventListener> = mutableListOf()
    internal val selectionChangedListeners: MutableList<OnSelectionChangedListener> = mutableListOf()
    internal val navigationIntentListeners: MutableList<OnNavigationIntentEventListener> = mutableListOf()
    internal val canPerformNavigationListeners: MutableList<OnCanPerformNavigationChangedListener> = mutableListOf()
    internal val navigationStateListeners: MutableList<OnNavigationStateChangedListener> = mutableListOf()
    internal val activeTransformListeners: MutableList<OnActiveTransformChangedListener> = mutableListOf()
    internal val renderingStateListeners: MutableList<OnRenderingStateChangedListener> = mutableListOf()
    internal val visibleContentListeners: MutableList<OnVisibleContentChangedListener> = mutableListOf()
    internal val mediaElementListeners: MutableList<OnMediaElementEventListener> = mutableListOf()
    internal val swipeNavigationListeners: MutableList<OnSwipeNavigationGestureProgressChangedListener> = mutableListOf()
    internal val keyboardEventListeners: MutableList<OnKeyboardEventListener> = mutableListOf()
    internal val rendererScrollListeners: MutableList<OnRendererScrollEventListener> = mutableListOf()
    internal val clipboardEventListeners: MutableList<OnClipboardEventListener> = mutableListOf()

    /**
     * This is the starting state snapshot, and the atEnd, canPerform*, scrollState and range
     * getters below all read from it. It must stay declared above the init block, because property
     * initializers and init blocks run in source order, and init reads canTransform and
     * activeTransform from this value.
     */
    internal var readingPosition: ReaderViewStateData = ReaderViewStateData(
        null, null, null, emptyList(), false, false, false, false, false, false, true, false, false,
        null, null, true, true, null, false, emptyList(), null
    )
    /**
     * This field stays null until assigned elsewhere, so getPageProgressionTimeline can return
     * null.
     */
    internal var pageProgressionTimeline: PageProgressionTimelineImpl? = null
    internal var readerDocuments: List<ReaderDocument> = emptyList()
    internal var activeRenderer: Renderer? = null
    internal var visiblePages: List<VisiblePage> = emptyList()
    /**
     * The allowed list starts as every ReaderViewGestureType value and is replaced as a whole by
     * setAllowedGestureTypes.
     */
    private var allowedGestureTypes: List<ReaderViewGestureType> = ReaderViewGestureType.values().toList()
    /**
     * This backing field is returned by the syncMediaPlayer getter and is written only by
     * setSyncMediaPlayer.
     */
    private var currentSyncMediaPlayer: SyncMediaPlayer? = null
    internal val transformManager: ReaderViewTransformManagerImpl
    /**
     * The flag starts true. setActiveRenderer turns it off, and removeRenderer checks it before
     * clearing the active renderer.
     */
    private var responsiveRendererSelectionEnabled: Boolean = true

    init {
        // The sink is registered before anything else, so the channel has this view as soon as
        // construction reaches this point.
        viewChannel.sink = this
        // The transform manager is seeded from the starting readingPosition and shares
        // viewChannel, so it can send its own messages on the same channel.
        transformManager = ReaderViewTransformManagerImpl(
            readingPosition.canTransform,
            readingPosition.activeTransform,
            viewChannel
        )
    }

    /**
     * The new gesture type is stored before the listeners run, so a listener that calls
     * getActiveGestureType inside its callback already sees the new value.
     */
    fun notifyActiveGestureTypeChanged(activeGestureEvent: ActiveGestureTypeChangedEngineEventData) {
        activeGestureType = activeGestureEvent.newGestureType
        activeGestureTypeListeners.forEach { listener ->
            listener.onActiveGestureTypeChanged(activeGestureEvent)
        }
    }

    /**
     * The event type is checked once per listener. Only KEYDOWN and KEYUP reach listeners; any
     * other type makes no call at all.
     */
    fun notifyKeyboardEvent(event: KeyboardEngineEventData) {
        keyboardEventListeners.forEach { listener ->
            if (event.type == EngineEventDataType.KEYDOWN) {
                listener.onKeyDown(event)
            } else if (event.type == EngineEventDataType.KEYUP) {
                listener.onKeyUp(event)
            }
        }
    }

    /**
     * The event type picks which callback every pointer listener gets. Types other than the four
     * pointer types fall into the empty else branch and are dropped without calling anyone.
     */
    fun notifyPointerEvent(pointerEngineEvent: PointerEngineEventData) {
        when (pointerEngineEvent.type) {
            EngineEventDataType.POINTERDOWN -> {
                pointerEventListeners.forEach { listener ->
                    listener.onPointerDown(pointerEngineEvent)
                }
            }

            EngineEventDataType.POINTERMOVE -> {
                pointerEventListeners.forEach { listener ->
                    listener.onPointerMove(pointerEngineEvent)
                }
            }

            EngineEventDataType.POINTERUP -> {
                pointerEventListeners.forEach { listener ->
                    listener.onPointerUp(pointerEngineEvent)
                }
            }

            EngineEventDataType.POINTERCANCEL -> {
                pointerEventListeners.forEach { listener ->
                    listener.onPointerCancel(pointerEngineEvent)
                }
            }

            else -> {}
        }
    }

    /**
     * Each listener gets exactly one callback, chosen by event.type. A type outside the eight
     * media types reaches the else branch, whose null value is discarded, so no listener is
     * called.
     */
    fun notifyMediaElementEvent(event: PublicationMediaElementEngineEventData) {
        mediaElementListeners.forEach { listener ->
            when (event.type) {
                EngineEventDataType.MEDIA_ELEMENT_CURRENT_TIME_CHANGED -> listener.onMediaElementCurrentTimeChanged(event)
                EngineEventDataType.MEDIA_ELEMENT_INSIDE_VISIBLE_PAGES -> listener.onMediaElementInsideVisiblePages(event)
                EngineEventDataType.MEDIA_ELEMENT_OUTSIDE_VISIBLE_PAGES -> listener.onMediaElementOutsideVisiblePages(event)
                EngineEventDataType.MEDIA_ELEMENT_PAUSED -> listener.onMediaElementPaused(event)
                EngineEventDataType.MEDIA_ELEMENT_PLAY -> listener.onMediaElementPlay(event)
                EngineEventDataType.MEDIA_ELEMENT_READY -> listener.onMediaElementReady(event)
                EngineEventDataType.MEDIA_ELEMENT_SEEKED -> listener.onMediaElementSeeked(event)
                EngineEventDataType.MEDIA_ELEMENT_WAITING -> listener.onMediaElementWaiting(event)
                else -> null
            }
        }
    }

    /**
     * Every clipboard event is delivered as onCopy, whatever kind of event it is.
     */
    fun notifyClipboardEvent(event: ReaderViewEngineEventData) {
        clipboardEventListeners.forEach { listener ->
            listener.onCopy(event)
        }
    }

    /**
     * Only the canceled and started types trigger a callback; any other value is ignored. The end
     * of a scroll carries data, so it comes in separately through notifyRendererScrollEnded.
     */
    fun notifyRendererScrollEvent(eventType: ViewRendererScrollEventNotificationEventType) {
        rendererScrollListeners.forEach { listener ->
            when (eventType) {
                ViewRendererScrollEventNotificationEventType.RENDERER_SCROLL_CANCELED -> {
                    listener.onRendererScrollCanceled()
                }

                ViewRendererScrollEventNotificationEventType.RENDERER_SCROLL_STARTED -> {
                    listener.onRendererScrollStarted()
                }

                else -> null
            }
        }
    }

    /**
     * This is the end-of-scroll counterpart to notifyRendererScrollEvent and passes the scroll
     * data on to every scroll listener.
     */
    fun notifyRendererScrollEnded(event: RendererScrollEngineEventData) {
        rendererScrollListeners.forEach { listener ->
            listener.onRendererScrollEnded(event)
        }
    }

    fun notifySwipeNavigationGestureProgress(event: SwipeNavigationGestureProgressEngineEventData) {
        swipeNavigationListeners.forEach { listener ->
            listener.onSwipeNavigationGestureProgressChanged(event)
        }
    }

    /**
     * The navigation action is recorded before listeners are told, so getActiveNavigationAction
     * already returns it during onNavigationStarted.
     */
    fun notifyNavigationStarted(navigationStartedEvent: NavigationStartedEngineEventData) {
        activeNavigationAction = navigationStartedEvent.navigationAction
        navigationStateListeners.forEach { listener ->
            listener.onNavigationStarted(navigationStartedEvent)
        }
    }

    override fun getActiveGestureType(): ReaderViewGestureType? = activeGestureType

    override fun getActiveNavigationAction(): NavigationAction? = activeNavigationAction

    override fun getActiveRenderer(): Renderer? = activeRenderer

    override fun getPageProgressionTimeline(): PageProgressionTimeline? = pageProgressionTimeline

    override fun getResponsiveRendererSelectionEnabled(): Boolean = responsiveRendererSelectionEnabled

    /**
     * A new list is built on each call, so later changes to the layer map do not affect a list a
     * caller already holds.
     */
    override fun getAnnotationLayers(): List<ReaderViewAnnotationLayer> {
        return annotationLayers.values.toList()
    }

    /**
     * This returns a copy in insertion order, taken from the LinkedHashMap's values.
     */
    override fun getRenderers(): List<Renderer> {
        return renderers.values.toList()
    }

    /**
     * This getter and the state getters below read the current readingPosition snapshot, not a
     * value asked from the native side. Before any update, they return the starting values set
     * above.
     */
    override val atEnd: Boolean
        get() = readingPosition.atEnd

    override val atStart: Boolean
        get() = readingPosition.atStart

    override val canPerformGoTo: Boolean
        get() = readingPosition.canPerformGoTo

    override val canPerformNext: Boolean
        get() = readingPosition.canPerformNext

    override val canPerformPrevious: Boolean
        get() = readingPosition.canPerformPrevious

    override val offScreenContentRendering: Boolean
        get() = readingPosition.offscreenContentRendering

    override val pageProgressionDirection: ReaderViewPageProgressionDirection
        get() = readingPosition.pageProgressionDirection

    /**
     * This returns the stored list itself, not a copy.
     */
    override fun getVisiblePages(): List<VisiblePage> {
        return visiblePages
    }

    /**
     * This returns the last list given to setAllowedGestureTypes without waiting for any
     * confirmation from the native side.
     */
    override fun getAllowedGestureTypes(): List<ReaderViewGestureType> {
        return allowedGestureTypes
    }

    override fun getReaderDocuments(): List<ReaderDocument> {
        return readerDocuments
    }

    override val scrollState: ReaderViewScrollStateData
        get() = readingPosition.scrollState

    override fun getTransformManager(): ReaderViewTransformManager {
        return transformManager
    }

    override val visibleContentRendering: Boolean
        get() = readingPosition.visibleContentRendering

    /**
     * Both locators come from the same readingPosition snapshot and are null until that snapshot
     * carries them.
     */
    override fun getVisibleRange(): ContentLocator? = readingPosition.visibleRange
    override fun getReadingPosition(): ContentLocator? = readingPosition.readingPosition

    // Setting the player directly uses the default synchronization method.
    override var syncMediaPlayer: SyncMediaPlayer?
        get() = currentSyncMediaPlayer
        set(value) {
            setSyncMediaPlayer(value)
        }

    /**
     * Only players that are SyncMediaPlayerImpl instances are accepted. Passing null is allowed
     * and clears the player: it sends SetSyncMediaPlayer with a null playerId.
     */
    override fun setSyncMediaPlayer(player: SyncMediaPlayer?, initialSyncMethod: SyncMediaReaderViewSynchronizationMethod) {
        // The type check runs before any state changes, so a rejected player leaves
        // currentSyncMediaPlayer and the native side as they were.
        if (player != null && player !is SyncMediaPlayerImpl) {
            throw IllegalArgumentException("this player instance was not created by Telnetro ReadingSystemEngine")
        }
        currentSyncMediaPlayer = player
        // The safe cast yields null for a null player, so one code path handles both setting and
        // clearing.
        val playerId = (player as? SyncMediaPlayerImpl)?.playerId
        viewChannel.nativeBridge.sendNotification(
            ViewOutgoingNotification.SetSyncMediaPlayer(playerId = playerId, initialSyncMethod = initialSyncMethod),
            viewChannel.channelId
        )
    }

    /**
     * The CSS is only sent and is not kept here, so nothing on this side can list or undo CSS that
     * was added earlier.
     */
    override fun addCustomCss(css: String) {
        viewChannel.nativeBridge.sendNotification(
            ViewOutgoingNotification.AddCustomCss(customCss = css),
            viewChannel.channelId
        )
    }

    /**
     * Adding the same listener twice puts it in the list twice, so each event calls it twice, and
     * one remove call takes out only one of the entries. The clipboard, keyboard and
     * renderer-scroll add methods are the only ones that check for duplicates.
     */
    override fun addOnActiveGestureTypeChangedListener(listener: OnActiveGestureTypeChangedListener) {
        activeGestureTypeListeners.add(listener)
    }

    override fun addOnActiveRendererChangedListener(listener: OnActiveRendererChangedListener) {
        activeRendererListeners.add(listener)
    }

    override fun addOnActiveTransformChangedListener(listener: OnActiveTransformChangedListener) {
        activeTransformListeners.add(listener)
    }

    override fun addOnCanPerformNavigationChangedListener(listener: OnCanPerformNavigationChangedListener) {
        canPerformNavigationListeners.add(listener)
    }

    /**
     * contains is checked first, so adding the same clipboard listener twice still yields a single
     * callback per event.
     */
    override fun addOnClipboardEventListener(listener: OnClipboardEventListener) {
        if (!clipboardEventListeners.contains(listener)) {
            clipboardEventListeners.add(listener)
        }
    }

    override fun addOnKeyboardEventListener(listener: OnKeyboardEventListener) {
        if (!keyboardEventListeners.contains(listener)) {
            keyboardEventListeners.add(listener)
        }
    }

    override fun addOnMediaElementEventListener(listener: OnMediaElementEventListener) {
        mediaElementListeners.add(listener)
    }

    override fun addOnMouseEventListener(listener: OnMouseEventListener) {
        mouseEventListeners.add(listener)
    }

    override fun addOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener) {
        navigationIntentListeners.add(listener)
    }

    override fun addOnNavigationStateChangedListener(listener: OnNavigationStateChangedListener) {
        navigationStateListeners.add(listener)
    }

    override fun addOnPageProgressionTimelineEventListener(listener: OnPageProgressionTimelineEventListener) {
        pageProgressionTimelineListeners.add(listener)
    }

    override fun addOnPointerEventListener(listener: OnPointerEventListener) {
        pointerEventListeners.add(listener)
    }

    override fun addOnReadingPositionChangedListener(listener: OnReadingPositionChangedListener) {
        readingPositionListeners.add(listener)
    }

    override fun addOnRendererScrollEventListener(listener: OnRendererScrollEventListener) {
        if (!rendererScrollListeners.contains(listener)) {
            rendererScrollListeners.add(listener)
        }
    }

    override fun addOnRenderingStateChangedListener(listener: OnRenderingStateChangedListener) {
        renderingStateListeners.add(listener)
    }

    override fun addOnSelectionChangedListener(listener: OnSelectionChangedListener) {
        selectionChangedListeners.add(listener)
    }

    override fun addOnSwipeNavigationGestureProgressChangedListener(listener: OnSwipeNavigationGestureProgressChangedListener) {
        swipeNavigationListeners.add(listener)
    }

    override fun addOnVisibleContentChangedListener(listener: OnVisibleContentChangedListener) {
        visibleContentListeners.add(listener)
    }

    /**
     * Adding a renderer this view already holds does nothing. A renderer not held here but with
     * onOptionsSet set is rejected, because that hook is set only while some view holds the
     * renderer; removeRenderer clears it.
     */
    override fun addRenderer(renderer: Renderer, position: String?) {
        if (renderers.containsKey(renderer.id)) {
            return
        }
        if (renderer.onOptionsSet != null) {
            throw IllegalArgumentException("Renderer was already added to ReaderView!")
        }

        // The renderer's configuration is sent first. The map entry and the hook are stored only
        // if this call returns, so a throwing send leaves the renderer unregistered here.
        viewChannel.nativeBridge.sendNotification(
            ViewOutgoingNotification.AddRenderer(options = renderer.configuration, position = position),
            viewChannel.channelId
        )
        renderers[renderer.id] = renderer
        // From now on, any later change to the renderer's options is forwarded through this hook
        // as SetRendererOptions on this view's channel.
        renderer.onOptionsSet = {
            viewChannel.nativeBridge.sendNotification(
                ViewOutgoingNotification.SetRendererOptions(options = it),
                viewChannel.channelId
            )
        }
    }

    /**
     * The selection is cleared only on the native side; selection listeners hear of it only if an
     * event comes back through the channel.
     */
    override fun clearContentSelection() {
        viewChannel.nativeBridge.sendNotification(ViewOutgoingNotification.ClearContentSelection(), viewChannel.channelId)
    }

    /**
     * The layer chooses its own layerId. That id links the native layer created by the
     * notification, the entry in annotationLayers and the mouse-listener entry on the channel.
     */
    override fun createAnnotationLayer(): ReaderViewAnnotationLayer {
        val annotationLayer = AnnotationLayerImpl(channel = annotationLayerChannel)
        val layerId = annotationLayer.layerId
        viewChannel.nativeBridge.sendNotification(ViewOutgoingNotification.CreateAnnotationLayer(layerId = layerId), viewChannel.channelId)
        annotationLayers[layerId] = annotationLayer
        // The layer is stored in the channel's mouseEventListeners map under its id, and
        // destroyAnnotationLayer removes that entry.
        annotationLayerChannel.mouseEventListeners[layerId] = annotationLayer
        return annotationLayer
    }

    /**
     * Calling this on a layer that is already destroyed returns quietly. A layer that is not an
     * AnnotationLayerImpl, or whose id is not in this view's map, is rejected with
     * IllegalArgumentException.
     */
    override fun destroyAnnotationLayer(readerViewAnnotationLayer: ReaderViewAnnotationLayer) {
        if (readerViewAnnotationLayer.destroyed) {
            return
        }
        val annotationLayer = readerViewAnnotationLayer as? AnnotationLayerImpl
        if (annotationLayer == null || !annotationLayers.containsKey(annotationLayer.layerId)) {
            throw IllegalArgumentException("This annotation layer was not created using this ReaderView instance!")
        }
        val layerId = annotationLayer.layerId
        // The layer leaves the map before anything else, so a second call made partway through
        // fails the membership check rather than sending a second destroy.
        annotationLayers.remove(layerId)
        viewChannel.nativeBridge.sendNotification(ViewOutgoingNotification.DestroyAnnotationLayer(layerId = layerId), viewChannel.channelId)
        annotationLayerChannel.mouseEventListeners.remove(layerId)
        // After the native layer is destroyed, the local object is hidden and emptied. destroyed
        // is set last, and that makes any later call return early.
        annotationLayer.visible = false
        annotationLayer.destroyAllAnnotations()
        annotationLayer.destroyed = true
    }

    /**
     * The force flag is passed through unchanged. Whether the refresh happens right away is
     * decided on the native side.
     */
    override fun refresh(force: Boolean) {
        viewChannel.nativeBridge.sendNotification(ViewOutgoingNotification.Refresh(force = force), viewChannel.channelId)
    }

    /**
     * This removes one matching entry. A listener that was never added is ignored without error.
     */
    override fun removeOnActiveGestureTypeChangedListener(listener: OnActiveGestureTypeChangedListener) {
        activeGestureTypeListeners.remove(listener)
    }

    override fun removeOnActiveRendererChangedListener(listener: OnActiveRendererChangedListener) {
        activeRendererListeners.remove(listener)
    }

    override fun removeOnActiveTransformChangedListener(listener: OnActiveTransformChangedListener) {
        activeTransformListeners.remove(listener)
    }

    override fun removeOnCanPerformNavigationChangedListener(listener: OnCanPerformNavigationChangedListener) {
        canPerformNavigationListeners.remove(listener)
    }

    override fun removeOnClipboardEventListener(listener: OnClipboardEventListener) {
        clipboardEventListeners.remove(listener)
    }

    override fun removeOnKeyboardEventListener(listener: OnKeyboardEventListener) {
        keyboardEventListeners.remove(listener)
    }

    override fun removeOnMediaElementEventListener(listener: OnMediaElementEventListener) {
        mediaElementListeners.remove(listener)
    }

    override fun removeOnMouseEventListener(listener: OnMouseEventListener) {
        mouseEventListeners.remove(listener)
    }

    override fun removeOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener) {
        navigationIntentListeners.remove(listener)
    }

    override fun removeOnNavigationStateChangedListener(listener: OnNavigationStateChangedListener) {
        navigationStateListeners.remove(listener)
    }

    override fun removeOnPageProgressionTimelineEventListener(listener: OnPageProgressionTimelineEventListener) {
        pageProgressionTimelineListeners.remove(listener)
    }

    override fun removeOnPointerEventListener(listener: OnPointerEventListener) {
        pointerEventListeners.remove(listener)
    }

    override fun removeOnReadingPositionChangedListener(listener: OnReadingPositionChangedListener) {
        readingPositionListeners.remove(listener)
    }

    override fun removeOnRendererScrollEventListener(listener: OnRendererScrollEventListener) {
        rendererScrollListeners.remove(listener)
    }

    override fun removeOnRenderingStateChangedListener(listener: OnRenderingStateChangedListener) {
        renderingStateListeners.remove(listener)
    }

    override fun removeOnSelectionChangedListener(listener: OnSelectionChangedListener) {
        selectionChangedListeners.remove(listener)
    }

    override fun removeOnSwipeNavigationGestureProgressChangedListener(listener: OnSwipeNavigationGestureProgressChangedListener) {
        swipeNavigationListeners.remove(listener)
    }

    override fun removeOnVisibleContentChangedListener(listener: OnVisibleContentChangedListener) {
        visibleContentListeners.remove(listener)
    }

    /**
     * Removing a renderer clears its onOptionsSet hook, which lets another view add it later. A
     * renderer unknown here with no hook is ignored without error.
     */
    override fun removeRenderer(renderer: Renderer) {
        if (renderers.containsKey(renderer.id)) {
            renderers.remove(renderer.id)
            renderer.onOptionsSet = null
            viewChannel.nativeBridge.sendNotification(ViewOutgoingNotification.RemoveRenderer(rendererId = renderer.id), viewChannel.channelId)
            // The active renderer is cleared here only while responsive selection is off. For
            // example, if renderer A is active and pinned, removing A makes activeRenderer null
            // and listeners get (A, null). With responsive selection on, activeRenderer is left
            // unchanged.
            if (!this.responsiveRendererSelectionEnabled) {
                if (activeRenderer?.id == renderer.id) {
                    activeRenderer = null
                    activeRendererListeners.forEach { listener -> listener.onActiveRendererChanged(renderer, null) }
                }
            }
        } else if (renderer.onOptionsSet != null) {
            // A renderer that is not in this map but still has a hook is held by another
            // ReaderView.
            throw IllegalArgumentException("Renderer was already added to different ReaderView!")
        }
    }

    /**
     * Passing null is allowed and means no active renderer. Any non-null renderer must already
     * have been added to this view.
     */
    override fun setActiveRenderer(renderer: Renderer?) {
        if (renderer != null && !renderers.containsKey(renderer.id)) {
            throw IllegalArgumentException("New renderer was not added to the this reader view instance!")
        }
        // Responsive selection is switched off even when the renderer does not change, so any
        // explicit call pins the selection. This flag is set directly;
        // setResponsiveRendererSelectionEnabled is not called.
        this.responsiveRendererSelectionEnabled = false

        // Ids are compared, so setting the renderer that is already active sends nothing and
        // notifies no one.
        if (activeRenderer?.id != renderer?.id) {
            viewChannel.nativeBridge.sendNotification(
                ViewOutgoingNotification.SetActiveRenderer(rendererId = renderer?.id),
                viewChannel.channelId
            )
            // Listeners run before the field is updated, so they get the old renderer as their
            // first argument. For example, if A is active and B is set, each listener gets (A, B),
            // and only then does activeRenderer become B.
            activeRendererListeners.forEach { listener -> listener.onActiveRendererChanged(activeRenderer, renderer) }
            activeRenderer = renderer
        }
    }

    /**
     * The list is sent first and stored afterwards, so the getter returns this value even before
     * the native side has applied it.
     */
    override fun setAllowedGestureTypes(value: List<ReaderViewGestureType>) {
        viewChannel.nativeBridge.sendNotification(
            ViewOutgoingNotification.SetAllowedGestureTypes(allowedGestureTypes = value),
            viewChannel.channelId
        )
        allowedGestureTypes = value
    }

    /**
     * This method and the other setContentOn* methods only forward the given HTML, which may be
     * null. None of them keeps a copy on this side.
     */
    override fun setContentOnActiveRendererMissing(html: String?) {
        viewChannel.nativeBridge.sendNotification(
            ViewOutgoingNotification.SetContentOnActiveRendererMissing(html = html),
            viewChannel.channelId
        )
    }

    override fun setContentOnEmptyPage(html: String?) {
        viewChannel.nativeBridge.sendNotification(
            ViewOutgoingNotification.SetContentOnEmptyPage(html = html),
            viewChannel.channelId
        )
    }

    override fun setContentOnLicenseGracePeriodExpired(html: String?) {
        viewChannel.nativeBridge.sendNotification(
            ViewOutgoingNotification.SetContentOnLicenseGracePeriodExpired(html = html),
            viewChannel.channelId
        )
    }

    override fun setContentOnLoadError(error: String?, html: String?) {
        viewChannel.nativeBridge.sendNotification(
            ViewOutgoingNotification.SetContentOnLoadError(error = error, html = html),
            viewChannel.channelId
        )
    }

    override fun setContentOnLoading(html: String?) {
        viewChannel.nativeBridge.sendNotification(
            ViewOutgoingNotification.SetContentOnLoading(html = html),
            viewChannel.channelId
        )
    }

    /**
     * The margins are passed in as Int and converted to Double for the message, so 12 is sent as
     * 12.0.
     */
    override fun setMargins(left: Int, right: Int, top: Int, bottom: Int) {
        viewChannel.nativeBridge.sendNotification(
            ViewOutgoingNotification.SetMargins(left = left.toDouble(), right = right.toDouble(), top = top.toDouble(), bottom = bottom.toDouble()),
            viewChannel.channelId
        )
    }

    /**
     * The checks run in a fixed order, and any failure throws before any state or message changes.
     * An empty list passes every check: containsAll of an empty list is true, and the order loop
     * has no pairs. So an empty list clears the documents and sends an empty index list.
     */
    override fun setReaderDocuments(newReaderDocuments: List<ReaderDocument>) {
        if (newReaderDocuments.isNotEmpty()) {
            newReaderDocuments.forEach { readerDocument ->
                if (!readerDocument.renderable) {
                    throw TelnetroException("Cannot load readerDocuments which are not renderable into the ReaderView.")
                }
            }
        }

        // Reader documents can only be adapted to Reader views if they are part of one of the reading system engine's publications.
        val readerDocumentPublications = newReaderDocuments.map { readerDocument -> readerDocument.readerPublication }
        // containsAll compares with equals, so each document's publication must equal one the
        // engine holds.
        val readerSystemEnginePublications = readingSystemEngine.readerPublications
        if (!readerSystemEnginePublications.containsAll(readerDocumentPublications)) {
            throw TelnetroException("Cannot load readerDocuments from another ReadingSystemEngine instance.")
        }

        // The single-publication check compares by reference (!==). For example, documents from
        // publications P, P, Q fail here because Q is not the same object as P.
        if (newReaderDocuments.isNotEmpty()) {
            val publication = newReaderDocuments[0].readerPublication
            val hasReaderDocumentFromOtherPublication = newReaderDocuments.drop(1).any { readerDocument ->
                readerDocument.readerPublication !== publication
            }
            if (hasReaderDocumentFromOtherPublication) {
                throw TelnetroException("It's currently not possible to load reader documents from multiple publication sources.")
            }
        }

        // The reader documents must follow the correct order according to spine index
        for (index in 0..newReaderDocuments.size - 2) {
            // For each neighbouring pair, the spine index must strictly increase. For example,
            // indexes 2, 5, 9 pass, while 2, 5, 5 fail on the pair (5, 5) and 3, 1 fail on the
            // first pair. With one document the range 0..-1 is empty.
            val readerDocument = newReaderDocuments[index]
            val nextReaderDocument = newReaderDocuments[index + 1]
            if (readerDocument.indexInSpine >= nextReaderDocument.indexInSpine) {
                throw TelnetroException("Invalid ReaderDocument order. ReaderDocument list must follow the same order as the publication spine.")
            }
        }

        // The new list is stored before the notification goes out, so getReaderDocuments already
        // returns it while the message is being sent.
        this.readerDocuments = newReaderDocuments

        viewChannel.nativeBridge.sendNotification(
            ViewOutgoingNotification.SetReaderDocuments(indexes = newReaderDocuments.map { document ->
                val spineDocument = document as SpineDocument
                // Each document is cast to SpineDocument so that its publicationId and
                // documentData.indexInSpine can be read. Those two values are what the native side
                // receives, not the document objects.
                ReaderPublicationDocumentIndexes(
                    spineDocument.publicationId,
                    spineDocument.documentData.indexInSpine
                )
            }),
            viewChannel.channelId
        )
    }

    /**
     * Setting the same value again sends nothing.
     */
    override fun setResponsiveRendererSelectionEnabled(value: Boolean) {
        if (this.responsiveRendererSelectionEnabled == value) {
            return
        }

        // Turning responsive selection on sends SetResponsive. Turning it off pins whatever is
        // active now, possibly null, by sending SetActiveRenderer with that id.
        if (value) {
            viewChannel.nativeBridge.sendNotification(
                ViewOutgoingNotification.SetResponsive(),
                viewChannel.channelId
            )
        } else {
            viewChannel.nativeBridge.sendNotification(
                ViewOutgoingNotification.SetActiveRenderer(rendererId = activeRenderer?.id),
                viewChannel.channelId
            )
        }
        this.responsiveRendererSelectionEnabled = value
    }

    /**
     * These delegates are built with this view after the init block has run, so viewChannel.sink
     * and transformManager are already set when they are created.
     */
    override var options: ReaderViewOptions by ViewOptionsObserver(ReaderViewOptions(), this)

    override var refreshOnResizeEnabled: Boolean by RefreshOnResizeObserver(this)

    override var contentSelectionEnabled: Boolean by ContentSelectionObserver(this)

    override var scriptedContentDocumentEventHandlersEnabled: Boolean by ContentDocumentEventObserver(this)

    /**
     * Pure delegation to the page.
     */
    override suspend fun fetchRectsForVisibleContent(
        visiblePage: VisiblePage,
        locator: ContentLocator?,
        options: VisibleContentRectsOptions,
    ): TelnetroResult<VisibleContentRectsResultData> {
        return visiblePage.fetchRectsForVisibleContent(
            locator,
            options,
        )
    }

    /**
     * The callbacks go straight to the page. This view's scope and launchWithCallbacks are not
     * used here.
     */
    override fun fetchRectsForVisibleContent(visiblePage: VisiblePage, locator: ContentLocator?, options: VisibleContentRectsOptions, onSuccess: (VisibleContentRectsResultData) -> Unit, onError: (TelnetroException) -> Unit) {
        visiblePage.fetchRectsForVisibleContent(
            locator,
            options,
            onSuccess,
            onError,
        )
    }

    /**
     * The request's response is awaited and then thrown away; success is reported as Unit. Any
     * Throwable, including InvalidReaderPublicationNavigationItem and a CancellationException
     * raised while awaiting, comes back as TelnetroResult.Error through toTelnetroException
     * instead of being thrown. The other suspend navigation methods below follow the same pattern.
     */
    override suspend fun focusOnReadingPosition(
        options: FocusOnReadingPositionOptions,
    ): TelnetroResult<Unit> {
        return try {
            viewChannel.nativeBridge.sendRequest(
                ViewOutgoingRequest.FocusOnReadingPosition(
                    options = options
                ),
                viewChannel.channelId
            ).await()
            TelnetroResult.Success(Unit)
        } catch (e: Throwable) {
            TelnetroResult.Error(exception = e.toTelnetroException())
        }
    }

    /**
     * The suspend overload runs through launchWithCallbacks with this view as its CoroutineScope;
     * that scope's context is Dispatchers.Main.
     */
    override fun focusOnReadingPosition(options: FocusOnReadingPositionOptions, onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        handleUnitResult(this, { focusOnReadingPosition(options) }, onSuccess, onError)
    }

    override suspend fun goTo(
        readerPublicationNavigationItem: ReaderPublicationNavigationItem,
        options: ReaderViewGotoOptions,
    ): TelnetroResult<Unit> {
        return try {
            // An item that is not a NavigationItemHandle throws inside the try block, so callers
            // get it back as an Error result and not as an exception.
            val handle = readerPublicationNavigationItem as? NavigationItemHandle ?: throw InvalidReaderPublicationNavigationItem()
            // Only the handle's publicationId and navigationItemId cross the bridge, wrapped as a
            // NavigationItem location.
            val location: WebClientLocation = WebClientLocation.NavigationItem(publicationId = handle.publicationId, navigationItemId = handle.navigationItemId)
            viewChannel.nativeBridge.sendRequest(
                ViewOutgoingRequest.GoTo(
                    readerPublicationLocator = location,
                    gotoOptions = options
                ),
                viewChannel.channelId
            ).await()
            TelnetroResult.Success(Unit)
        } catch (e: Throwable) {
            TelnetroResult.Error(exception = e.toTelnetroException())
        }
    }

    /**
     * This behaves the same as the overload with options, but sends a default
     * ReaderViewGotoOptions().
     */
    override suspend fun goTo(
        readerPublicationNavigationItem: ReaderPublicationNavigationItem,
    ): TelnetroResult<Unit> {
        return try {
            val handle = readerPublicationNavigationItem as? NavigationItemHandle ?: throw InvalidReaderPublicationNavigationItem()
            val location: WebClientLocation = WebClientLocation.NavigationItem(publicationId = handle.publicationId, navigationItemId = handle.navigationItemId)
            viewChannel.nativeBridge.sendRequest(
                ViewOutgoingRequest.GoTo(
                    readerPublicationLocator = location,
                    gotoOptions = ReaderViewGotoOptions()
                ),
                viewChannel.channelId
            ).await()
            TelnetroResult.Success(Unit)
        } catch (e: Throwable) {
            TelnetroResult.Error(exception = e.toTelnetroException())
        }
    }

    override suspend fun goTo(
        readerPublicationLocator: ContentLocator,
        options: ReaderViewGotoOptions,
    ): TelnetroResult<Unit> {
        return try {
            // The locator is wrapped whole as a Locator location, and no check is made on this
            // side before sending.
            val locator: WebClientLocation = WebClientLocation.Locator(locator = readerPublicationLocator)
            viewChannel.nativeBridge.sendRequest(
                ViewOutgoingRequest.GoTo(
                    readerPublicationLocator = locator,
                    gotoOptions = options
                ),
                viewChannel.channelId
            ).await()
            TelnetroResult.Success(Unit)
        } catch (e: Throwable) {
            TelnetroResult.Error(exception = e.toTelnetroException())
        }
    }

    override suspend fun goTo(
        readerPublicationLocator: ContentLocator,
    ): TelnetroResult<Unit> {
        return try {
            val locator: WebClientLocation = WebClientLocation.Locator(locator = readerPublicationLocator)
            viewChannel.nativeBridge.sendRequest(
                ViewOutgoingRequest.GoTo(
                    readerPublicationLocator = locator,
                    gotoOptions = ReaderViewGotoOptions()
                ),
                viewChannel.channelId
            ).await()
            TelnetroResult.Success(Unit)
        } catch (e: Throwable) {
            TelnetroResult.Error(exception = e.toTelnetroException())
        }
    }

    /**
     * GoToStart, Next and Previous carry no arguments. Whether the view can actually move is
     * decided on the native side, and canPerformNext and canPerformPrevious are not checked here
     * first.
     */
    override suspend fun goToStart(): TelnetroResult<Unit> {
        return try {
            viewChannel.nativeBridge.sendRequest(
                ViewOutgoingRequest.GoToStart(),
                viewChannel.channelId
            ).await()
            TelnetroResult.Success(Unit)
        } catch (e: Throwable) {
            TelnetroResult.Error(exception = e.toTelnetroException())
        }
    }

    override suspend fun next(): TelnetroResult<Unit> {
        return try {
            viewChannel.nativeBridge.sendRequest(
                ViewOutgoingRequest.Next(),
                viewChannel.channelId
            ).await()
            TelnetroResult.Success(Unit)
        } catch (e: Throwable) {
            TelnetroResult.Error(exception = e.toTelnetroException())
        }
    }

    override suspend fun previous(): TelnetroResult<Unit> {
        return try {
            viewChannel.nativeBridge.sendRequest(
                ViewOutgoingRequest.Previous(),
                viewChannel.channelId
            ).await()
            TelnetroResult.Success(Unit)
        } catch (e: Throwable) {
            TelnetroResult.Error(exception = e.toTelnetroException())
        }
    }

    override suspend fun scrollBy(distance: Length): TelnetroResult<Boolean> {
        return try {
            // This goes through viewChannel.scrollBy and not directly through
            // nativeBridge.sendRequest, and it reads didScroll from the typed response.
            val response = viewChannel.scrollBy(distance)
            // Success(false) means the request succeeded but nothing scrolled, for example at a
            // scroll limit. Failures come back as Error instead.
            TelnetroResult.Success(response.didScroll)
        } catch (e: Throwable) {
            TelnetroResult.Error(exception = e.toTelnetroException())
        }
    }

    /**
     * This uses the same function as handleUnitResult under another alias; here it delivers the
     * Boolean from the suspend scrollBy to onSuccess.
     */
    override fun scrollBy(length: Length, onSuccess: (Boolean) -> Unit, onError: (TelnetroException) -> Unit) {
        handleResult(this, { scrollBy(length) }, onSuccess, onError)
    }

    override fun goTo(
        locator: ContentLocator,
        options: ReaderViewGotoOptions,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        // There are no callback arguments in the block, so goTo(locator, options) resolves to the
        // suspend ContentLocator overload, not back to this method.
        handleUnitResult(this, { goTo(locator, options) }, onSuccess, onError)
    }

    override fun goTo(
        locator: ContentLocator,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        handleUnitResult(this, { goTo(locator) }, onSuccess, onError)
    }

    override fun goTo(
        navigationItem: ReaderPublicationNavigationItem,
        options: ReaderViewGotoOptions,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        // The navigation-item overloads work the same way: the block resolves to the matching
        // suspend goTo, and an invalid item reaches onError as a TelnetroException.
        handleUnitResult(this, { goTo(navigationItem, options) }, onSuccess, onError)
    }

    override fun goTo(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: () -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        handleUnitResult(this, { goTo(navigationItem) }, onSuccess, onError)
    }

    override fun goToStart(onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        // Inside the suspend block, goToStart() picks the no-argument suspend goToStart, not this callback
        // overload.
        handleUnitResult(this, { goToStart() }, onSuccess, onError)
    }

    /**
     * next and previous follow the same pattern as goToStart, so each callback fires once the
     * native request is answered or fails.
     */
    override fun next(onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        handleUnitResult(this, { next() }, onSuccess, onError)
    }

    override fun previous(onSuccess: () -> Unit, onError: (TelnetroException) -> Unit) {
        handleUnitResult(this, { previous() }, onSuccess, onError)
    }

}
