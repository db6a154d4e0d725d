package com.telnetro.readingsystem.base

/** A navigation item found relative to a position, with the spine document and collection it belongs to. */
data class ReaderPublicationNavigationItemReference(
    val spineIndex: Int,
    val navigationItem: ReaderPublicationNavigationItem,
    val collection: ReaderPublicationNavigationCollection,
)
