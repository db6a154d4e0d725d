package com.telnetro.readingsystem.base

/** A key press inside the reader view. */
open class KeyboardEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
    val key: String,
    val code: String,
    val readerDocumentEventState: ReaderDocumentEventState,
) : ReaderViewEngineEventData(objectType, type)
