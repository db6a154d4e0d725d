// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A visible page with the id the engine keeps for it. */
data class IdentifiableVisiblePageData(
    val id: Int,
    val visiblePageData: VisiblePageData,
)
