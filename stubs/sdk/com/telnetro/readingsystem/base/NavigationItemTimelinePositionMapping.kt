// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Where a navigation item (of the collection of collectionType) starts on a sync media timeline. */
data class NavigationItemTimelinePositionMapping(
    val itemId: Int,
    val collectionType: NavigationCollectionType,
    val readerDocumentIndexInSpine: Int,
    val position: SyncMediaTimelinePositionData,
)
