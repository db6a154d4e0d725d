/*
 * Holds navigation item references split into those after, before and within a requested range.
 */
package com.telnetro.readingsystem.base

data class FetchNavigationItemReferencesResult(
    public val itemsAfter: List<ReaderPublicationNavigationItemReference>,
    public val itemsBefore: List<ReaderPublicationNavigationItemReference>,
    public val itemsInRange: List<ReaderPublicationNavigationItemReference>,
)
