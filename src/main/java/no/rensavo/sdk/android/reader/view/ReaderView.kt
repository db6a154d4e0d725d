/*
 * Hosts reader content in a FrameLayout and forwards its public operations to a controller
 * resolved lazily through a ReaderControllerProvider bound to this view. Construction reads the
 * reader engine component for a controller factory and event dispatcher. It then registers a
 * lifecycle observer on the lifecycle found for the view, and logs an error when none is found.
 * close() removes that registration and must run on the main thread before the controller is
 * closed.
 */
package no.rensavo.sdk.android.reader.view

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import app.dispatch.LazyFactory
import app.dispatch.LogHelper
import common.readerEngineComponent
import app.content.ContentItem
import reader2.LinkHandler
import reader2.ListenersDispatcher
import reader2.ReaderConfig
import reader2.ReaderPageFactory
import reader2.ReaderViewCallbacks
import reader2.ReaderViewHolderFactory
import reader2.UriListener
import app.reader5.ReaderEngineConfiguration
import app.reader.lifecycle.LifecycleFinder
import app.reader.lifecycle.LifecycleObserverWarning
import app.reader.lifecycle.ReaderControllerProvider
import app.reader.lifecycle.ReaderViewLifecycleObserver
import app.theme.Theme

/**
 * The ReaderView displays reader content. It is intended to be added to the
 * layout XML file, like this:
 *
 * <no.rensavo.sdk.android.reader.view.ReaderView
 *     android:id="@+id/reader_view"
 *     android:layout_width="match_parent"
 *     android:layout_height="match_parent" />
 */
class ReaderView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {
    /**
     * Both delegates are declared above the init block because Kotlin runs initializers in
     * declaration order and init reads lifecycle through lifecycleLazy.
     */
    private val controllerLazy =  LazyFactory.create(ReaderControllerProvider(this))
    private val lifecycleLazy = LazyFactory.create(LifecycleFinder(this))

    private val controller: ReaderViewCallbacks by controllerLazy
    private val lifecycle: Lifecycle? by lifecycleLazy

    /**
     * Must stay above the init block: initializers run in order, so moving it below would register
     * an observer that is not yet assigned.
     */
    private val lifecycleObserver = ReaderViewLifecycleObserver(this)

    /**
     * Does not call super, so the listener is handed, together with this view, to the controller
     * instead of View's own click handling.
     */
    override fun setOnClickListener(l: View.OnClickListener?) {
        controller.setOnClickListener(l,this)
    }

    fun setOnNavigationEventListener(navigationListener: UriListener?) {
        controller.setEventListener(navigationListener)
    }
    internal lateinit var readerControllerFactory: ReaderViewHolderFactory
    internal lateinit var eventDispatcher: ListenersDispatcher

    init {
        val component = readerEngineComponent
        // The cast throws ClassCastException if the component's configuration is not a
        // ReaderEngineConfiguration.
        readerControllerFactory =
            (component.dependencies.configuration as ReaderEngineConfiguration).readerSystem.controllerFactory
        eventDispatcher = component.eventDispatcherProvider.get()
        // This is the first read of lifecycle, so the LifecycleFinder lookup runs during
        // construction; a null result only logs LifecycleObserverWarning and the observer stays
        // unregistered.
        lifecycle?.addObserver(lifecycleObserver) ?: LogHelper.error(this, LifecycleObserverWarning)
    }

    fun goToPage(page: Int) {
        controller.seekToPageIndex(page)
    }

    fun openReaderItem(
        readerEngineItem: ContentItem,
        documentPath: String?,
        viewHolderFactory: ReaderPageFactory?,
        itemListener: ReaderConfig?,
    ) {
        controller.loadPublication(readerEngineItem, documentPath, viewHolderFactory, itemListener)
    }

    fun loadDocument(documentPath: String?) {
        controller.openLocator(documentPath)
    }

    /**
     * Recomputed from the controller on every read, not cached.
     */
    val readerItemEndReached: Boolean
        get() = controller.isAtEnd()

    fun setAnnotationClickListener(listener: LinkHandler) {
        controller.setErrorListener(listener)
    }

    fun openItem(item : Theme?){
        controller.applyBackgroundColor(item)
    }

    private object LifecycleNullMessage : () -> String {
        override fun invoke() = "Can't remove lifecycle observer - lifecycle is null"
    }

    companion object {
        /**
         * Gives code outside this class access to the view's controller.
         */
        @JvmStatic
        fun controllerOf(view: ReaderView) = view.controller
    }

    /**
     * The observer is removed before the thread check, so a call off the main thread still
     * unregisters it but then throws IllegalStateException before controller.close() runs.
     */
    fun close(){
        lifecycle?.removeObserver(lifecycleObserver) ?: LogHelper.error(this, LifecycleNullMessage)
        check(Looper.getMainLooper() == Looper.myLooper()) { "It should be called only on main thread" }
        controller.close()
    }

}
