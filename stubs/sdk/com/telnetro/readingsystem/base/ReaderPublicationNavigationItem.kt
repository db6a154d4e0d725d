// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import locator.ContentLocator

/** An entry of a publication's navigation (table of contents, page list, landmarks). */
interface ReaderPublicationNavigationItem {
    val children: List<ReaderPublicationNavigationItem>
    val href: String?
    val id: Int
    val textContent: String
    val locator: ContentLocator?
    val isTargetingReaderDocumentInSpine: Boolean
    val parentId: Int?
}
