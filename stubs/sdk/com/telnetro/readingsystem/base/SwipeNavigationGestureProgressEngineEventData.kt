// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** How far a page swipe has moved (0..1) and in which direction. */
open class SwipeNavigationGestureProgressEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
    val progress: Double,
    val navigationAction: NavigationAction?,
) : ReaderViewEngineEventData(objectType, type)
