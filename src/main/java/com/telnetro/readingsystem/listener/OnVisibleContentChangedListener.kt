package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.VisiblePage
import locator.ContentLocator

/** Told when the visible pages or the visible range of the reader view change. */
interface OnVisibleContentChangedListener {
    fun onVisiblePagesChanged(visiblePages: List<VisiblePage>) {}
    fun onVisibleRangeChanged(visibleRange: ContentLocator?) {}
}
