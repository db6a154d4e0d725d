/*
 * Holds one annotation of a layer: its locator, owning layerId, an id from the shared
 * AnnotationIdGenerator counter, and options whose changes go out through the layer's callback.
 */
package app.reader4

import app.annotation.AnnotationIdGenerator
import locator.ContentLocator
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.exception.ViewAnnotationDestroyedException

class ViewAnnotationImpl(override val locator: ContentLocator, val layerId: Int, private val onOptionsSet: AnnotationLayerImpl.OptionsSetCallback) : ReaderViewAnnotation {

    override var options: ReaderViewAnnotationOptions? = null
        set(value) {
            // Throws after destruction even for an unchanged value; otherwise only a differing
            // value is stored and reported with this annotation's id.
            if (destroyed) {
                throw ViewAnnotationDestroyedException()
            }

            if (field != value) {
                field = value
                onOptionsSet.invoke(field, annotationId)
            }
        }

    val annotationId = AnnotationIdGenerator.counter++

    override var customData: Any? = null

    override var destroyed: Boolean = false
        internal set

    override var intersectsVisibleRange: Boolean = false
        internal set

}
