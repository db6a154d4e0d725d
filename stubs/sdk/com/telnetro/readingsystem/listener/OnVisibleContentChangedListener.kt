// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.VisiblePage
import locator.ContentLocator

/** Told when the visible pages or the visible range of the reader view change. */
interface OnVisibleContentChangedListener {
    fun onVisiblePagesChanged(visiblePages: List<VisiblePage>) {}
    fun onVisibleRangeChanged(visibleRange: ContentLocator?) {}
}
