// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A page on the page progression timeline. */
data class PageProgressionTimelinePositionData(
    val pageIndex: Int,
    val offset: Double = 0.0,
)
