package com.telnetro.readingsystem.base

/** A navigation of the reader view started. */
open class NavigationStartedEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
    val navigationAction: NavigationAction,
) : ReaderViewEngineEventData(objectType, type)
