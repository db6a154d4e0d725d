package com.telnetro.readingsystem.base

/** A page on the page progression timeline. */
data class PageProgressionTimelinePositionData(
    val pageIndex: Int,
    val offset: Double = 0.0,
)
