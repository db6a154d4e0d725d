// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** What the engine reports about a loaded publication: its spine and what it supports. */
data class ReaderPublicationData(
    val spine: List<ReaderDocumentData>,
    val availableSyncMediaFormats: List<SyncMediaFormat>,
    val defaultLocatorUrl: String,
    val availableContentPositionTimelineUnits: List<ContentPositionTimelineUnit>,
)
