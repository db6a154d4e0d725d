// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** The page progression timeline the engine computed: how it counts, how many pages, what is visible. */
data class PageProgressionTimelineData(
    val timelineType: PageProgressionTimelineType,
    val totalNumberOfPages: Int,
    val visibleTimelineRange: PageProgressionTimelineRangeData,
)
