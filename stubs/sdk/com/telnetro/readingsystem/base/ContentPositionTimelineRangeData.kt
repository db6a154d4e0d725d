// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A stretch of a content position timeline, from start to end position. */
data class ContentPositionTimelineRangeData(
    val start: Int,
    val end: Int,
)
