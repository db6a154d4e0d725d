// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.PageProgressionTimeline

/** Follows the page progression timeline: recalculation progress, the new timeline, and its visible range. */
interface OnPageProgressionTimelineEventListener {
    fun onPageProgressionTimelineRecalculating(progression: Double) {}
    fun onPageProgressionTimelineRecalculated(timeline: PageProgressionTimeline) {}
    fun onPageProgressionTimelineVisibleRangeChanged(timeline: PageProgressionTimeline) {}
}
