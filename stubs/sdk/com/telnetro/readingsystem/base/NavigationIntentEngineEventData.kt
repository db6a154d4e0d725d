// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import locator.ContentLocator

/** A link was activated: where it points and whether it stays inside the publication. */
open class NavigationIntentEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
    val locator: ContentLocator,
    val internalNavigation: Boolean,
) : ReaderViewEngineEventData(objectType, type)
