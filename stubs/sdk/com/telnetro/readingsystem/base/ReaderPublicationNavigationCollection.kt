// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** One navigation collection of a publication (table of contents, page list, landmarks). */
interface ReaderPublicationNavigationCollection {
    val children: List<ReaderPublicationNavigationItem>
    val index: Int
    val title: String?
    val type: NavigationCollectionType
}
