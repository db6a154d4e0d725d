// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.telnetro.readingsystem.listener.OnAnnotationClickListener
import com.telnetro.readingsystem.listener.OnAnnotationContextMenuListener
import com.telnetro.readingsystem.listener.OnAnnotationIntersectsVisibleRangeChangedListener
import locator.ContentLocator

/** A layer of view annotations over the reader view. */
interface ReaderViewAnnotationLayer {
    val destroyed: Boolean
    var options: ReaderViewAnnotationLayerOptions
    var defaultAnnotationOptions: ReaderViewAnnotationOptions
    var visible: Boolean

    fun addOnAnnotationClickListener(listener: OnAnnotationClickListener)
    fun addOnAnnotationContextMenuListener(listener: OnAnnotationContextMenuListener)
    fun addOnAnnotationIntersectsVisibleRangeChangedListener(listener: OnAnnotationIntersectsVisibleRangeChangedListener)
    fun removeOnAnnotationClickListener(listener: OnAnnotationClickListener)
    fun removeOnAnnotationContextMenuListener(listener: OnAnnotationContextMenuListener)
    fun removeOnAnnotationIntersectsVisibleRangeChangedListener(listener: OnAnnotationIntersectsVisibleRangeChangedListener)

    fun createAnnotation(locator: ContentLocator, customData: Any? = null): ReaderViewAnnotation
    fun createAnnotations(locators: List<ContentLocator>): List<ReaderViewAnnotation>
    fun destroyAllAnnotations()
    fun destroyAnnotation(annotation: ReaderViewAnnotation)
    fun refreshAnnotations()
    fun getAnnotations(): List<ReaderViewAnnotation>
}
