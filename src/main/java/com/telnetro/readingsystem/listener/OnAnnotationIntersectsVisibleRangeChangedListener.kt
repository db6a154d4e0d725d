package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.ReaderViewAnnotation

/** Told when a view annotation enters or leaves the visible range. */
interface OnAnnotationIntersectsVisibleRangeChangedListener {
    fun onAnnotationIntersectsVisibleRangeChanged(annotation: ReaderViewAnnotation) {}
}
