// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A navigation of the reader view started. */
open class NavigationStartedEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
    val navigationAction: NavigationAction,
) : ReaderViewEngineEventData(objectType, type)
