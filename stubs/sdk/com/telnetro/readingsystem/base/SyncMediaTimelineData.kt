// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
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
