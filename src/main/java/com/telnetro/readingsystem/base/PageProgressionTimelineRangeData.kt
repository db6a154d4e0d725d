package com.telnetro.readingsystem.base

/** A stretch of pages on the page progression timeline (both ends inclusive). */
data class PageProgressionTimelineRangeData(
    val start: PageProgressionTimelinePositionData,
    val end: PageProgressionTimelinePositionData,
)
