package com.telnetro.readingsystem.base

/** Where a navigation item (of the collection of collectionType) starts on a sync media timeline. */
data class NavigationItemTimelinePositionMapping(
    val itemId: Int,
    val collectionType: NavigationCollectionType,
    val readerDocumentIndexInSpine: Int,
    val position: SyncMediaTimelinePositionData,
)
