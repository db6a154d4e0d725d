package com.telnetro.readingsystem.base

/** Base type for the data of engine events raised by a reader view (gestures, scrolling, clipboard). */
open class ReaderViewEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
) : EngineEventData(objectType, type)
