// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** The state of an audio/video element of a publication document. */
open class PublicationMediaElementEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
    val target: EngineEventTargetData?,
    val currentTime: Double,
    val paused: Boolean,
) : ReaderViewEngineEventData(objectType, type)
