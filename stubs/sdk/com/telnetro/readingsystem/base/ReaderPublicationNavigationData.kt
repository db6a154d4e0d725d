// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A publication's navigation as the engine sends it. */
data class ReaderPublicationNavigationData(
    val navigationCollections: List<ReaderPublicationNavigationCollectionData>,
)

/** One navigation collection as the engine sends it. */
data class ReaderPublicationNavigationCollectionData(
    val index: Int,
    val title: String?,
    val type: NavigationCollectionType,
    val children: List<ReaderPublicationNavigationItemData>,
)

/** One navigation item as the engine sends it. */
data class ReaderPublicationNavigationItemData(
    val id: Int,
    val parentId: Int?,
    val href: String?,
    val textContent: String,
    val locator: locator.ContentLocator?,
    val isTargetingReaderDocumentInSpine: Boolean,
    val children: List<ReaderPublicationNavigationItemData>,
)
