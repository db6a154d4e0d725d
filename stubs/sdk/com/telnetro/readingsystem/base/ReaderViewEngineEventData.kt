// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Base type for the data of engine events raised by a reader view (gestures, scrolling, clipboard). */
open class ReaderViewEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
) : EngineEventData(objectType, type)
