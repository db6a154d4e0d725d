package com.telnetro.readingsystem.base

import locator.ContentLocator
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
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
import scroll.Length

/**
 * The ReaderView interface contains all public APIs for the ReaderView.
 */
public interface ReaderView {
    /**
     * The currently active [Renderer] that is used by the ReaderView.
     */
    public fun getActiveRenderer(): Renderer?

    public fun setActiveRenderer(renderer: Renderer?)

    /**
     * Describes the gesture type that is currently active.
     */
    public fun getActiveGestureType(): ReaderViewGestureType?

    /**
     * The current reading position, described by a [ContentLocator].
     */
    public fun getReadingPosition(): ContentLocator?

    /**
     * The current range of all content that is visible within the ReaderView.
     */
    public fun getVisibleRange(): ContentLocator?

    /**
     * The scroll state of the ReaderView.
     */
    public val scrollState: ReaderViewScrollStateData

    /**
     * The current [PageProgressionTimeline] of the ReaderView.
     */
    public fun getPageProgressionTimeline(): PageProgressionTimeline?

    /**
     * Whether the ReaderView is currently rendering visible content.
     */
    public val visibleContentRendering: Boolean

    /**
     * Whether the ReaderView is currently rendering content off screen.
     */
    public val offScreenContentRendering: Boolean

    /**
     * Whether content selection is enabled for the ReaderView.
     */
    public var contentSelectionEnabled: Boolean

    /**
     * Options that configure the ReaderView.
     */
    public var options: ReaderViewOptions

    /**
     * The [Renderer]s added to the ReaderView.
     */
    public fun getRenderers(): List<Renderer>

    /**
     * The currently visible pages within the ReaderView.
     */
    public fun getVisiblePages(): List<VisiblePage>

    /**
     * The annotation layers created for the ReaderView.
     */
    public fun getAnnotationLayers(): List<ReaderViewAnnotationLayer>

    /**
     * The [ReaderViewTransformManager] for this ReaderView.
     */
    public fun getTransformManager(): ReaderViewTransformManager

    /**
     * The current page progression direction of the ReaderView.
     */
    public val pageProgressionDirection: ReaderViewPageProgressionDirection

    /**
     * The [SyncMediaPlayer] associated with the ReaderView.
     */
    public var syncMediaPlayer: SyncMediaPlayer?

    /**
     * Whether the ReaderView can perform a next navigation.
     */
    public val canPerformNext: Boolean

    /**
     * Whether the ReaderView can perform a previous navigation.
     */
    public val canPerformPrevious: Boolean

    /**
     * Whether the ReaderView can perform a goTo navigation.
     */
    public val canPerformGoTo: Boolean

    /**
     * Whether the ReaderView is at the start of its content.
     */
    public val atStart: Boolean

    /**
     * Whether the ReaderView is at the end of its content.
     */
    public val atEnd: Boolean

    /**
     * The currently active navigation action of the ReaderView.
     */
    public fun getActiveNavigationAction(): NavigationAction?

    /**
     * Whether to automatically refresh the ReaderView when its size changes.
     */
    public var refreshOnResizeEnabled: Boolean

    /**
     * The list of currently allowed [ReaderViewGestureType]s within the ReaderView.
     */
    public fun getAllowedGestureTypes(): List<ReaderViewGestureType>

    public fun setAllowedGestureTypes(value: List<ReaderViewGestureType>)

    /**
     * Whether event handlers of scripted content documents are enabled.
     */
    public var scriptedContentDocumentEventHandlersEnabled: Boolean

    /**
     * The [ReaderDocument]s of the ReaderView.
     */
    public fun getReaderDocuments(): List<ReaderDocument>

    public fun setReaderDocuments(newReaderDocuments: List<ReaderDocument>)

    /**
     * Whether responsive renderer selection is enabled.
     */
    public fun getResponsiveRendererSelectionEnabled(): Boolean

    public fun setResponsiveRendererSelectionEnabled(value: Boolean)

    /**
     * Adds custom CSS to the rendered content.
     */
    public fun addCustomCss(css: String)

    /**
     * Creates an annotation layer for the ReaderView.
     */
    public fun createAnnotationLayer(): ReaderViewAnnotationLayer

    /**
     * Clears the current content selection within the ReaderView.
     */
    public fun clearContentSelection()

    /**
     * Destroys an annotation layer of the ReaderView.
     */
    public fun destroyAnnotationLayer(readerViewAnnotationLayer: ReaderViewAnnotationLayer)

    /**
     * Suspending variant of [ReaderView.fetchRectsForVisibleContent] with callbacks.
     */
    public suspend fun fetchRectsForVisibleContent(
        visiblePage: VisiblePage,
        locator: ContentLocator? = null,
        options: VisibleContentRectsOptions = VisibleContentRectsOptions()
    ): TelnetroResult<VisibleContentRectsResultData>

    /**
     * Fetches rects for the visible content of the given page, optionally limited to the given locator.
     *
     * If succeeded onSuccess is called, if failed onError is called.
     */
    public fun fetchRectsForVisibleContent(
        visiblePage: VisiblePage,
        locator: ContentLocator? = null,
        options: VisibleContentRectsOptions = VisibleContentRectsOptions(),
        onSuccess: (VisibleContentRectsResultData) -> Unit,
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Suspending variant of [ReaderView.focusOnReadingPosition] with callbacks.
     */
    public suspend fun focusOnReadingPosition(
        options: FocusOnReadingPositionOptions
    ): TelnetroResult<Unit>

    /**
     * Focuses the ReaderView on the reading position.
     *
     * If the focus fails, the provided onError will be called with the exception.
     */
    public fun focusOnReadingPosition(
        options: FocusOnReadingPositionOptions,
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Adds an [OnReadingPositionChangedListener] to the ReaderView.
     */
    public fun addOnReadingPositionChangedListener(listener: OnReadingPositionChangedListener)

    /**
     * Removes an [OnReadingPositionChangedListener] from the ReaderView.
     */
    public fun removeOnReadingPositionChangedListener(listener: OnReadingPositionChangedListener)

    /**
     * Navigates to the start of the content in the ReaderView.
     */
    public suspend fun goToStart(): TelnetroResult<Unit>

    /**
     * Navigates to the start of the content in the ReaderView.
     *
     * If the navigation fails, the provided onError will be called with the exception.
     */
    public fun goToStart(
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Perform a goTo action with the given [ContentLocator].
     */
    public suspend fun goTo(locator: ContentLocator): TelnetroResult<Unit>

    /**
     * Perform a goTo action with the given [ContentLocator] and [ReaderViewGotoOptions].
     */
    public suspend fun goTo(locator: ContentLocator, options: ReaderViewGotoOptions): TelnetroResult<Unit>

    /**
     * Perform a goTo action with the given [ReaderPublicationNavigationItem].
     */
    public suspend fun goTo(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<Unit>

    /**
     * Perform a goTo action with the given [ReaderPublicationNavigationItem] and [ReaderViewGotoOptions].
     */
    public suspend fun goTo(navigationItem: ReaderPublicationNavigationItem, options: ReaderViewGotoOptions): TelnetroResult<Unit>

    /**
     * Method for [ReaderView.goTo] with a callback.
     *
     * onSuccess and onError callbacks are optional.
     *
     * @param locator The content locator to navigate to.
     * @param onSuccess A callback that will be called if the goto action succeeds.
     * @param onError A callback that will be called if the goto action fails.
     */
    public fun goTo(
        locator: ContentLocator,
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Method for [ReaderView.goTo] with a callback.
     *
     * onSuccess and onError callbacks are optional.
     *
     * @param locator The content locator to navigate to.
     * @param options The goto options to be applied for the action.
     * @param onSuccess A callback that will be called if the goto action succeeds.
     * @param onError A callback that will be called if the goto action fails.
     */
    public fun goTo(
        locator: ContentLocator,
        options: ReaderViewGotoOptions,
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Method for [ReaderView.goTo] with a callback.
     *
     * onSuccess and onError callbacks are optional.
     *
     * @param navigationItem The ReaderPublicationNavigationItem to navigate to.
     * @param onSuccess A callback that will be called if the goto action succeeds.
     * @param onError A callback that will be called if the goto action fails.
     */
    public fun goTo(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Method for [ReaderView.goTo] with a callback.
     *
     * onSuccess and onError callbacks are optional.
     *
     * @param navigationItem The ReaderPublicationNavigationItem to navigate to.
     * @param options The goto options to be applied for the action.
     * @param onSuccess A callback that will be called if the goto action succeeds.
     * @param onError A callback that will be called if the goto action fails.
     */
    public fun goTo(
        navigationItem: ReaderPublicationNavigationItem,
        options: ReaderViewGotoOptions,
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Navigates the ReaderView forward.
     */
    public suspend fun next(): TelnetroResult<Unit>

    /**
     * Method for [ReaderView.next] with a callback.
     *
     * onSuccess and onError callbacks are optional.
     *
     * @param onSuccess A callback that will be called if the next action succeeds.
     * @param onError A callback that will be called if the next action fails.
     */
    public fun next(
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Navigates the ReaderView backward.
     */
    public suspend fun previous(): TelnetroResult<Unit>

    /**
     * Method for [ReaderView.previous] with a callback.
     *
     * onSuccess and onError callbacks are optional.
     *
     * @param onSuccess A callback that will be called if the previous action succeeds.
     * @param onError A callback that will be called if the previous action fails.
     */
    public fun previous(
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Suspending variant of [ReaderView.scrollBy] with callbacks.
     */
    public suspend fun scrollBy(length: Length): TelnetroResult<Boolean>

    /**
     * Scroll the ReaderView by the provided length.
     */
    public fun scrollBy(
        length: Length,
        onSuccess: (Boolean) -> Unit = {},
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Refreshes the rendering of the ReaderView.
     */
    public fun refresh(force: Boolean = false)

    /**
     * Adds an [OnNavigationStateChangedListener] to the ReaderView.
     */
    public fun addOnNavigationStateChangedListener(listener: OnNavigationStateChangedListener)

    /**
     * Removes an [OnNavigationStateChangedListener] from the ReaderView.
     */
    public fun removeOnNavigationStateChangedListener(listener: OnNavigationStateChangedListener)

    /**
     * Adds an [OnRenderingStateChangedListener] to the ReaderView.
     */
    public fun addOnRenderingStateChangedListener(listener: OnRenderingStateChangedListener)

    /**
     * Removes an [OnRenderingStateChangedListener] from the ReaderView.
     */
    public fun removeOnRenderingStateChangedListener(listener: OnRenderingStateChangedListener)

    /**
     * Adds an [OnSelectionChangedListener] to the ReaderView.
     */
    public fun addOnSelectionChangedListener(listener: OnSelectionChangedListener)

    /**
     * Removes an [OnSelectionChangedListener] from the ReaderView.
     */
    public fun removeOnSelectionChangedListener(listener: OnSelectionChangedListener)

    /**
     * Adds an [OnVisibleContentChangedListener] to the ReaderView.
     */
    public fun addOnVisibleContentChangedListener(listener: OnVisibleContentChangedListener)

    /**
     * Removes an [OnVisibleContentChangedListener] from the ReaderView.
     */
    public fun removeOnVisibleContentChangedListener(listener: OnVisibleContentChangedListener)

    /**
     * Adds a [Renderer] to the ReaderView, optionally with a media query rule.
     */
    public fun addRenderer(renderer: Renderer, mediaQueryRule: String? = null)

    /**
     * Removes a [Renderer] from the ReaderView.
     */
    public fun removeRenderer(renderer: Renderer)

    /**
     * Adds an [OnMouseEventListener] to the ReaderView.
     */
    public fun addOnMouseEventListener(listener: OnMouseEventListener)

    /**
     * Removes an [OnMouseEventListener] from the ReaderView.
     */
    public fun removeOnMouseEventListener(listener: OnMouseEventListener)

    /**
     * Adds an [OnPointerEventListener] to the ReaderView.
     */
    public fun addOnPointerEventListener(listener: OnPointerEventListener)

    /**
     * Removes an [OnPointerEventListener] from the ReaderView.
     */
    public fun removeOnPointerEventListener(listener: OnPointerEventListener)

    /**
     * Adds an [OnKeyboardEventListener] to the ReaderView.
     */
    public fun addOnKeyboardEventListener(listener: OnKeyboardEventListener)

    /**
     * Removes an [OnKeyboardEventListener] from the ReaderView.
     */
    public fun removeOnKeyboardEventListener(listener: OnKeyboardEventListener)

    /**
     * Adds an [OnCanPerformNavigationChangedListener] to the ReaderView.
     */
    public fun addOnCanPerformNavigationChangedListener(listener: OnCanPerformNavigationChangedListener)

    /**
     * Removes an [OnCanPerformNavigationChangedListener] from the ReaderView.
     */
    public fun removeOnCanPerformNavigationChangedListener(listener: OnCanPerformNavigationChangedListener)

    /**
     * Adds an [OnRendererScrollEventListener] to the ReaderView.
     */
    public fun addOnRendererScrollEventListener(listener: OnRendererScrollEventListener)

    /**
     * Removes an [OnRendererScrollEventListener] from the ReaderView.
     */
    public fun removeOnRendererScrollEventListener(listener: OnRendererScrollEventListener)

    /**
     * Adds an [OnClipboardEventListener] to the ReaderView.
     */
    public fun addOnClipboardEventListener(listener: OnClipboardEventListener)

    /**
     * Removes an [OnClipboardEventListener] from the ReaderView.
     */
    public fun removeOnClipboardEventListener(listener: OnClipboardEventListener)

    /**
     * Adds an [OnMediaElementEventListener] to the ReaderView.
     */
    public fun addOnMediaElementEventListener(listener: OnMediaElementEventListener)

    /**
     * Removes an [OnMediaElementEventListener] from the ReaderView.
     */
    public fun removeOnMediaElementEventListener(listener: OnMediaElementEventListener)

    /**
     * Adds an [OnNavigationIntentEventListener] to the ReaderView.
     */
    public fun addOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener)

    /**
     * Removes an [OnNavigationIntentEventListener] from the ReaderView.
     */
    public fun removeOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener)

    /**
     * Adds an [OnActiveRendererChangedListener] to the ReaderView.
     */
    public fun addOnActiveRendererChangedListener(listener: OnActiveRendererChangedListener)

    /**
     * Removes an [OnActiveRendererChangedListener] from the ReaderView.
     */
    public fun removeOnActiveRendererChangedListener(listener: OnActiveRendererChangedListener)

    /**
     * Adds an [OnActiveGestureTypeChangedListener] to the ReaderView.
     */
    public fun addOnActiveGestureTypeChangedListener(listener: OnActiveGestureTypeChangedListener)

    /**
     * Removes an [OnActiveGestureTypeChangedListener] from the ReaderView.
     */
    public fun removeOnActiveGestureTypeChangedListener(listener: OnActiveGestureTypeChangedListener)

    /**
     * Adds an [OnSwipeNavigationGestureProgressChangedListener] to the ReaderView.
     */
    public fun addOnSwipeNavigationGestureProgressChangedListener(listener: OnSwipeNavigationGestureProgressChangedListener)

    /**
     * Removes an [OnSwipeNavigationGestureProgressChangedListener] from the ReaderView.
     */
    public fun removeOnSwipeNavigationGestureProgressChangedListener(listener: OnSwipeNavigationGestureProgressChangedListener)

    /**
     * Adds an [OnActiveTransformChangedListener] to the ReaderView.
     */
    public fun addOnActiveTransformChangedListener(listener: OnActiveTransformChangedListener)

    /**
     * Removes an [OnActiveTransformChangedListener] from the ReaderView.
     */
    public fun removeOnActiveTransformChangedListener(listener: OnActiveTransformChangedListener)

    /**
     * Sets the HTML content shown while loading.
     */
    public fun setContentOnLoading(html: String?)

    /**
     * Sets the HTML content shown when the active renderer is missing.
     */
    public fun setContentOnActiveRendererMissing(html: String?)

    /**
     * Sets the HTML content shown when the license grace period has expired.
     */
    public fun setContentOnLicenseGracePeriodExpired(html: String?)

    /**
     * Sets the HTML content shown on an empty page.
     */
    public fun setContentOnEmptyPage(html: String?)

    /**
     * Sets the HTML content shown on a load error, with the text of the retry button.
     */
    public fun setContentOnLoadError(error: String?, html: String?)

    /**
     * Sets the margins of the ReaderView.
     */
    public fun setMargins(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0)

    /**
     * Sets the [SyncMediaPlayer] of the ReaderView, with the method used for the initial synchronization.
     */
    public fun setSyncMediaPlayer(
        syncMediaPlayer: SyncMediaPlayer?,
        initialSyncMethod: SyncMediaReaderViewSynchronizationMethod = SyncMediaReaderViewSynchronizationMethod.SYNC_MEDIA_SEEK
    )

    /**
     * Adds an [OnPageProgressionTimelineEventListener] to the ReaderView.
     */
    public fun addOnPageProgressionTimelineEventListener(listener: OnPageProgressionTimelineEventListener)

    /**
     * Removes an [OnPageProgressionTimelineEventListener] from the ReaderView.
     */
    public fun removeOnPageProgressionTimelineEventListener(listener: OnPageProgressionTimelineEventListener)
}
