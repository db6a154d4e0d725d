package com.telnetro.readingsystem.base

/** What the engine reports about a built sync media timeline. */
data class SyncMediaTimelineData(
    val syncMediaFormat: SyncMediaFormat,
    val approximateDurationMs: Int,
    val readerPublicationDefaultLocatorUrl: String,
    val mediaObjects: List<SyncMediaObjectData>,
    val segments: List<SyncMediaSegmentData>,
    val publicationHashSignature: String? = null,
    val readerDocumentIndexes: List<Int> = emptyList(),
)
