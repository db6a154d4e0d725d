package com.telnetro.readingsystem.base

/** A stretch of a content position timeline, from start to end position. */
data class ContentPositionTimelineRangeData(
    val start: Int,
    val end: Int,
)
