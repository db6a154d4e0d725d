/*
 * Keeps one annotation layer's local state and mirrors each change to the web side as
 * notifications on the AnnotationLayerChannel, tagged with layerId and the channel's channelId.
 * Annotations created here are stored in annotationsById and share one OptionsSetCallback, so
 * later option changes on an annotation travel back through this layer. Incoming mouse events are
 * matched to a stored annotation by id and passed to the listener lists. Once destroyed is true,
 * setters and refresh send nothing, destroy calls do nothing, and create calls throw.
 */
package app.reader4

import app.future.FutureResourceLoader
import com.telnetro.nativebridge.message.annotationlayer.AnnotationLayerOutgoingNotification
import com.telnetro.nativebridge.message.annotationlayer.ViewAnnotationDef
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayerOptions
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.exception.ViewAnnotationLayerDestroyedException
import com.telnetro.readingsystem.listener.OnAnnotationClickListener
import com.telnetro.readingsystem.listener.OnAnnotationContextMenuListener
import com.telnetro.readingsystem.listener.OnAnnotationIntersectsVisibleRangeChangedListener
import app.bridge.handlers.AnnotationLayerChannel
import app.bridge.handlers.MouseEventListener
import locator.ContentLocator

class AnnotationLayerImpl(private val channel: AnnotationLayerChannel) : ReaderViewAnnotationLayer, MouseEventListener {

    companion object {
        val DEFAULT_LAYER_OPTIONS = ReaderViewAnnotationLayerOptions()
    }

    /**
     * Post-increment: this layer takes refCount's current value and leaves the counter one higher
     * for whoever reads it next.
     */
    internal val layerId: Int = FutureResourceLoader.refCount++

    private val annotationsById: HashMap<Int, ReaderViewAnnotation> = hashMapOf()

    /**
     * Plain lists, so adding the same listener twice makes it fire twice per event, and each
     * remove call takes out only one occurrence.
     */
    private val clickListeners: ArrayList<OnAnnotationClickListener> = arrayListOf()
    private val contextMenuListeners: ArrayList<OnAnnotationContextMenuListener> = arrayListOf()
    private val intersectsListeners: ArrayList<OnAnnotationIntersectsVisibleRangeChangedListener> = arrayListOf()

    /**
     * One instance is handed to every annotation this layer creates; as an inner class it checks
     * this layer's destroyed flag at call time.
     */
    private val optionsSetCallback = OptionsSetCallback()

    override var destroyed: Boolean = false
        internal set

    override var options: ReaderViewAnnotationLayerOptions = DEFAULT_LAYER_OPTIONS
        set(value) {
            // Unlike the two setters below there is no equality check, so assigning the current
            // options again still sends SetLayerOptions; after destruction the assignment is
            // dropped and the old value stays.
            if (!destroyed) {
                field = value
                channel.requireInput().sendNotification(AnnotationLayerOutgoingNotification.SetLayerOptions(layerId, field), channel.channelId)
            }
        }

    override var defaultAnnotationOptions: ReaderViewAnnotationOptions = ReaderViewAnnotationOptions()
        set(value) {
            // Sends only on a real change: with visible already true, setting true sends nothing,
            // while setting false stores it and sends SetVisible(layerId, false).
            if (!destroyed && field != value) {
                field = value
                channel.requireInput().sendNotification(AnnotationLayerOutgoingNotification.SetDefaultViewAnnotationOptions(layerId, field), channel.channelId)
            }
        }

    override var visible: Boolean = true
        set(value) {
            if (!destroyed && field != value) {
                field = value
                channel.requireInput().sendNotification(AnnotationLayerOutgoingNotification.SetVisible(layerId, field), channel.channelId)
            }
        }

    override fun addOnAnnotationClickListener(listener: OnAnnotationClickListener) {
        clickListeners.add(listener)
    }

    override fun addOnAnnotationContextMenuListener(listener: OnAnnotationContextMenuListener) {
        contextMenuListeners.add(listener)
    }

    override fun addOnAnnotationIntersectsVisibleRangeChangedListener(
        listener: OnAnnotationIntersectsVisibleRangeChangedListener
    ) {
        intersectsListeners.add(listener)
    }

    override fun removeOnAnnotationClickListener(listener: OnAnnotationClickListener) {
        clickListeners.remove(listener)
    }

    override fun removeOnAnnotationContextMenuListener(listener: OnAnnotationContextMenuListener) {
        contextMenuListeners.remove(listener)
    }

    override fun removeOnAnnotationIntersectsVisibleRangeChangedListener(
        listener: OnAnnotationIntersectsVisibleRangeChangedListener
    ) {
        intersectsListeners.remove(listener)
    }

    /**
     * Unknown ids are ignored. The flag is written before listeners run, so they read the new
     * value, and they are told even when it did not change; the cast holds because only
     * ViewAnnotationImpl instances are stored.
     */
    override fun setMouseCapture(annotationId: Int, intersectsVisibleRange: Boolean) {
        annotationsById[annotationId]?.let { annotation ->
            (annotation as ViewAnnotationImpl).intersectsVisibleRange = intersectsVisibleRange

            for (listener in intersectsListeners) {
                listener.onAnnotationIntersectsVisibleRangeChanged(annotation)
            }
        }
    }

    /**
     * Events for ids not in annotationsById are dropped, here and in onMouseClick.
     */
    override fun onMouseMove(annotationId: Int, eventData: MouseEngineEventData) {
        annotationsById[annotationId]?.let { annotation ->
            for (listener in contextMenuListeners) {
                listener.onContextMenuShown(annotation, eventData)
            }
        }
    }

    override fun onMouseClick(annotationId: Int, eventData: MouseEngineEventData) {
        annotationsById[annotationId]?.let { annotation ->
            for (listener in clickListeners) {
                listener.onAnnotationClick(annotation, eventData)
            }
        }
    }

    /**
     * A destroyed layer throws here instead of ignoring the call. The annotation is stored before
     * its one-element CreateViewAnnotations is sent, and the sent definition carries only the id
     * and locator.
     */
    override fun createAnnotation(locator: ContentLocator, customData: Any?): ReaderViewAnnotation {
        if (destroyed) {
            throw ViewAnnotationLayerDestroyedException()
        }

        val viewAnnotation = ViewAnnotationImpl(locator, layerId, optionsSetCallback)
        if (customData != null) {
            viewAnnotation.customData = customData
        }

        annotationsById[viewAnnotation.annotationId] = viewAnnotation

        val viewAnnotationDef = ViewAnnotationDef(viewAnnotation.annotationId, WebClientLocation.Locator(locator))

        channel.requireInput().sendNotification(AnnotationLayerOutgoingNotification.CreateViewAnnotations(layerId, listOf(viewAnnotationDef)), channel.channelId)

        return viewAnnotation
    }

    /**
     * All annotations are built first, then one batch is sent: three locators give three stored
     * annotations and a single notification with three defs. An empty list sends nothing and
     * returns an empty list.
     */
    override fun createAnnotations(locators: List<ContentLocator>): List<ReaderViewAnnotation> {
        if (destroyed) {
            throw ViewAnnotationLayerDestroyedException()
        }

        val createdAnnotations = locators.map { locator ->
            ViewAnnotationImpl(locator, layerId, optionsSetCallback).also { annotation ->
                annotationsById[annotation.annotationId] = annotation
            }
        }

        val defs = createdAnnotations.map {
            ViewAnnotationDef(it.annotationId, WebClientLocation.Locator(it.locator))
        }.toTypedArray()

        if (defs.isNotEmpty()) {
            channel.requireInput().sendNotification(AnnotationLayerOutgoingNotification.CreateViewAnnotations(layerId, defs.asList()), channel.channelId)
        }

        return createdAnnotations
    }

    /**
     * One DestroyAllViewAnnotations covers the web side; each local annotation is then marked
     * destroyed, and intersects listeners hear only about those that were in range. The map is
     * cleared after the loop so the iteration over its values stays valid.
     */
    override fun destroyAllAnnotations() {
        if (!destroyed) {
            channel.requireInput().sendNotification(AnnotationLayerOutgoingNotification.DestroyAllViewAnnotations(layerId), channel.channelId)

            for (viewAnnotation in annotationsById.values) {
                destroyAnnotationInternal(viewAnnotation as ViewAnnotationImpl) {
                    for (listener in intersectsListeners) {
                        listener.onAnnotationIntersectsVisibleRangeChanged(viewAnnotation)
                    }
                }
            }

            annotationsById.clear()
        }
    }

    /**
     * On a destroyed layer this returns silently. An already destroyed annotation, or one whose
     * layerId differs, raises IllegalArgumentException before anything is sent.
     */
    override fun destroyAnnotation(annotation: ReaderViewAnnotation) {
        if (!destroyed) {
            if (annotation.destroyed) {
                throw IllegalArgumentException("View annotation has already been destroyed!")
            }

            val viewAnnotation = annotation as ViewAnnotationImpl
            if (viewAnnotation.layerId != layerId) {
                throw IllegalArgumentException("This annotation doesn't belong to this layer")
            }

            channel.requireInput().sendNotification(AnnotationLayerOutgoingNotification.DestroyViewAnnotation(layerId, viewAnnotation.annotationId), channel.channelId)

            destroyAnnotationInternal(viewAnnotation) {
                for (listener in intersectsListeners) {
                    listener.onAnnotationIntersectsVisibleRangeChanged(viewAnnotation)
                }
            }

            // Removal comes last, so the annotation is still found by id while its listeners run.
            if (annotationsById.containsKey(viewAnnotation.annotationId)) {
                annotationsById.remove(viewAnnotation.annotationId)
            }
        }
    }

    override fun refreshAnnotations(){
        if (!destroyed) {
            channel.requireInput().sendNotification(AnnotationLayerOutgoingNotification.RefreshAnnotations(layerId), channel.channelId)
        }
    }

    /**
     * A second call on the same annotation does nothing. The flag is reset before notifyListeners
     * runs, so listeners see it out of range; annotations not in range are marked destroyed
     * without a callback.
     */
    fun destroyAnnotationInternal(
        annotation: ViewAnnotationImpl,
        notifyListeners: () -> Unit
    ) {
        if (!annotation.destroyed) {
            annotation.destroyed = true
            if (annotation.intersectsVisibleRange) {
                annotation.intersectsVisibleRange = false
                notifyListeners()
            }
        }
    }

    /**
     * After this layer is destroyed, an annotation still keeps its new options locally, but
     * nothing is sent.
     */
    inner class OptionsSetCallback : (ReaderViewAnnotationOptions?, Int) -> Unit {

        override fun invoke(options: ReaderViewAnnotationOptions?, annotationId: Int) {
            if (!destroyed) {
                channel.requireInput().sendNotification(AnnotationLayerOutgoingNotification.SetViewAnnotationOptions(layerId, annotationId, options), channel.channelId)
            }
        }
    }

    /**
     * Returns a copy in HashMap order, not creation order.
     */
    override fun getAnnotations(): List<ReaderViewAnnotation> {
        return annotationsById.values.toList()
    }

}
