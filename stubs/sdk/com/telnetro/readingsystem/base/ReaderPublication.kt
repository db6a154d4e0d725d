// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import locator.ContentLocator

/** A publication loaded into the reading system engine, ready to be shown in the reader view. */
interface ReaderPublication {
    val defaultLocatorUrl: String
    val spine: List<ReaderDocument>
    val sourcePublication: Publication
    val availableContentPositionTimelineUnits: List<ContentPositionTimelineUnit>
    val availableSyncMediaFormats: List<SyncMediaFormat>

    fun getContentLocation(locator: ContentLocator): ContentLocation

    suspend fun fetchPublicationNavigation(): TelnetroResult<ReaderPublicationNavigation>

    fun fetchPublicationNavigation(onSuccess: (ReaderPublicationNavigation) -> Unit, onError: (TelnetroException) -> Unit)

    suspend fun fetchContentLocation(item: ReaderPublicationNavigationItem): TelnetroResult<ContentLocation>

    fun fetchContentLocation(navigationItem: ReaderPublicationNavigationItem, onSuccess: (ContentLocation) -> Unit, onError: (TelnetroException) -> Unit)

    suspend fun fetchResourceData(resourceUrl: String): TelnetroResult<ByteArray>

    fun fetchResourceData(resourceUrl: String, onSuccess: (ByteArray) -> Unit, onError: (TelnetroException) -> Unit)

    suspend fun createTtsSyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        config: TtsSyncMediaTimelineConfiguration,
        progressCallback: (Double) -> Unit = {},
    ): TelnetroResult<SyncMediaTimeline>

    fun createTtsSyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        config: TtsSyncMediaTimelineConfiguration,
        onSuccess: (SyncMediaTimeline) -> Unit,
        onError: (TelnetroException) -> Unit,
        progressCallback: (Double) -> Unit = {},
    )
}
