package com.telnetro.readingsystem.base

/** A visible page with the id the engine keeps for it. */
data class IdentifiableVisiblePageData(
    val id: Int,
    val visiblePageData: VisiblePageData,
)
