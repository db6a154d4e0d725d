package com.telnetro.readingsystem.base

/** The player's position on its timeline moved. */
class SyncMediaTimelinePositionChangedEngineEventData(
    val syncMediaTimelinePosition: SyncMediaTimelinePositionData,
    val approximateElapsedTimeMs: Int,
)
