// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A key press inside the reader view. */
open class KeyboardEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
    val key: String,
    val code: String,
    val readerDocumentEventState: ReaderDocumentEventState,
) : ReaderViewEngineEventData(objectType, type)
