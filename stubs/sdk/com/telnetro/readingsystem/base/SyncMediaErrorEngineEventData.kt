// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A sync media player error. */
class SyncMediaErrorEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.SYNC_MEDIA_ERROR_ENGINE_EVENT,
    type: EngineEventDataType,
    approximateElapsedTimeMs: Int,
    timelinePosition: SyncMediaTimelinePositionData,
    val error: String,
    val message: String?,
    val errorType: SyncMediaPlayerErrorType,
    val fatal: Boolean,
    val errorCode: Int,
) : SyncMediaEngineEventData(objectType, type, approximateElapsedTimeMs, timelinePosition)
