// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import locator.ContentLocator

/** The reader view's state as the engine last reported it. */
data class ReaderViewStateData(
    val activeGestureType: ReaderViewGestureType?,
    val activeNavigationAction: NavigationAction?,
    val activeTransform: TransformData?,
    val allowedGestureTypes: List<ReaderViewGestureType>,
    val atEnd: Boolean,
    val atStart: Boolean,
    val canPerformGoTo: Boolean,
    val canPerformNext: Boolean,
    val canPerformPrevious: Boolean,
    val canTransform: Boolean,
    val contentSelectionEnabled: Boolean,
    val offscreenContentRendering: Boolean,
    val scriptedContentDocumentEventHandlersEnabled: Boolean,
    val readingPosition: ContentLocator?,
    val selection: ContentLocator?,
    val refreshOnResizeEnabled: Boolean,
    val responsiveRendererSelectionEnabled: Boolean,
    val syncMediaPlayerId: Int?,
    val visibleContentRendering: Boolean,
    val visibleReaderDocumentIndexes: List<Int>,
    val visibleRange: ContentLocator?,
    val pageProgressionDirection: ReaderViewPageProgressionDirection = ReaderViewPageProgressionDirection.LTR,
    val scrollState: ReaderViewScrollStateData = ReaderViewScrollStateData(),
)
