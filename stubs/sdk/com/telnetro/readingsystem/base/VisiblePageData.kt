// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import app.reading.layout.PageSpreadSlot
import locator.ContentLocator
import scroll.Rect2

/** What the engine reports about one visible page. */
data class VisiblePageData(
    val boundingClientRect: Rect2,
    val pageSpreadSlot: PageSpreadSlot,
    val rangeLocator: ContentLocator,
    val readerDocumentIndexInSpine: Int,
    val startLocator: ContentLocator,
)
