package com.telnetro.readingsystem.base

/** The state of an audio/video element of a publication document. */
open class PublicationMediaElementEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
    val target: EngineEventTargetData?,
    val currentTime: Double,
    val paused: Boolean,
) : ReaderViewEngineEventData(objectType, type)
