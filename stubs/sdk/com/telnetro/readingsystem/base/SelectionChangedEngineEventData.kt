// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import locator.ContentLocator

/** The text selection changed: its locator (null when cleared) and its text. */
open class SelectionChangedEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
    val locator: ContentLocator?,
    val selectionText: String?,
) : ReaderViewEngineEventData(objectType, type)
