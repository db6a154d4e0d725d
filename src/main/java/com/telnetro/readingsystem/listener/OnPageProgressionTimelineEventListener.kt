package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.PageProgressionTimeline

/** Follows the page progression timeline: recalculation progress, the new timeline, and its visible range. */
interface OnPageProgressionTimelineEventListener {
    fun onPageProgressionTimelineRecalculating(progression: Double) {}
    fun onPageProgressionTimelineRecalculated(timeline: PageProgressionTimeline) {}
    fun onPageProgressionTimelineVisibleRangeChanged(timeline: PageProgressionTimeline) {}
}
