// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A navigation item found relative to a position, with the spine document and collection it belongs to. */
data class ReaderPublicationNavigationItemReference(
    val spineIndex: Int,
    val navigationItem: ReaderPublicationNavigationItem,
    val collection: ReaderPublicationNavigationCollection,
)
