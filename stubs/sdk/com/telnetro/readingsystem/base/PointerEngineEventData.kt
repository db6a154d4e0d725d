// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A pointer (touch) event inside the reader view. */
open class PointerEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
    val target: EngineEventTargetData?,
    val readerDocumentEventState: ReaderDocumentEventState,
    val pointerId: Int = 0,
    val clientX: Double = 0.0,
    val clientY: Double = 0.0,
) : ReaderViewEngineEventData(objectType, type)
