package com.telnetro.readingsystem.base

/** Where a navigation item starts on a sync media timeline. */
data class NavigationItemTimelinePositionMapping(
    val navigationItemId: Int,
    val collectionIndex: Int,
    val readerDocumentIndexInSpine: Int,
    val timelinePosition: SyncMediaTimelinePositionData,
)
