// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.ReaderViewAnnotation

/** Told when a view annotation enters or leaves the visible range. */
interface OnAnnotationIntersectsVisibleRangeChangedListener {
    fun onAnnotationIntersectsVisibleRangeChanged(annotation: ReaderViewAnnotation) {}
}
