package com.telnetro.readingsystem.base

import locator.ContentLocator

/** A link was activated: where it points and whether it stays inside the publication. */
open class NavigationIntentEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
    val locator: ContentLocator,
    val internalNavigation: Boolean,
) : ReaderViewEngineEventData(objectType, type)
