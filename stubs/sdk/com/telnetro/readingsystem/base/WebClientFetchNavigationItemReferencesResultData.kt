// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Navigation items the engine found after, before and inside a location, by id and collection index. */
data class WebClientFetchNavigationItemReferencesResultData(
    val itemsAfter: List<WebClientNavigationItemReferenceData>,
    val itemsBefore: List<WebClientNavigationItemReferenceData>,
    val itemsInRange: List<WebClientNavigationItemReferenceData>,
)

/** One navigation item reference as the engine sends it. */
data class WebClientNavigationItemReferenceData(
    val readerDocumentIndexInSpine: Int,
    val navigationItemId: Int,
    val collectionIndex: Int,
)
