/*
 * Implements the EPUB-specific parts of a reader publication by sending requests over
 * readerPublicationChannel and wrapping each reply or thrown error in a TelnetroResult. Each
 * suspend method has a callback twin that hands the suspend call to launchWithCallbacks along with
 * onSuccess and onError. Both timeline builders take a session id from SyncPlayerCounter, pass a
 * progress callback, and then drop that callback from the channel's progressCallbacks once the
 * request ends. The objects they return keep that session id for later channel messages, such as
 * the destroy notification. Setting options pushes the new value to the native side, and resource
 * reads go to an optional provider before falling back to the base class.
 */
package app.reader4

import app.audio2.ReaderPublicationNavigationItemTimelinePosition as ItemTimelinePosition
import app.audio2.NavigationItemTimelinePositions
import app.bridge.handlers.ContentPositionTimelineChannel
import app.bridge.handlers.ReaderPublicationClient
import app.bridge.handlers.SyncMediaChannel
import app.bridge.handlers.TtsChannel
import app.publication.PublicationData
import counters.SyncPlayerCounter
import common.NavigationIndex
import common.launchWithCallbacks
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingNotification
import com.telnetro.readingsystem.base.ContentLocation
import com.telnetro.readingsystem.base.ContentPositionTimeline
import com.telnetro.readingsystem.base.EncryptionMethod
import com.telnetro.readingsystem.base.EpubPublicationMetadata
import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.MediaOverlaySyncMediaTimelineConfiguration
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderPublicationStorage
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationException
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import com.telnetro.readingsystem.listener.OnPublicationStorageChangedListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import storage2.ReaderStorage

/**
 * The constructor arguments are forwarded to ReaderPublicationImpl, apart from options,
 * encryptionMethods and resourceProvider, which this class also keeps for its own EPUB-only
 * members.
 */
internal class EpubPublicationImpl(
    response: PublicationLoadedResponse,
    options: EpubReaderPublicationOptions,
    encryptionMethods: List<EncryptionMethod>,
    readerPublicationChannel: ReaderPublicationClient,
    engine: ReadingSystemEngineImpl,
    syncMediaChannel: SyncMediaChannel,
    ttsChannel: TtsChannel,
    contentPositionTimelineChannel: ContentPositionTimelineChannel,
    resourceProvider: ResourceProvider? = null,
) : ReaderPublicationImpl(
    response,
    readerPublicationChannel,
    ttsChannel,
    syncMediaChannel,
    engine,
    contentPositionTimelineChannel,
    resourceProvider,
),
    EpubReaderPublication {

    /**
     * Provider fetches are moved onto this dispatcher so that byte reading does not run in the
     * caller's context.
     */
    private val ioDispatcher = Dispatchers.IO

    /**
     * associateBy keeps the last entry for each name, so for two methods both named "x" the map
     * holds only the second.
     */
    internal val encryptionMethodsByName: Map<String, EncryptionMethod> =
        encryptionMethods.associateBy { it.name }

    /**
     * Null when publicationData is not EPUB data, as well as when the EPUB data itself has no
     * cover URL.
     */
    override val coverImageUrl: String? = (response.publicationData as? PublicationData.EpubPublicationData)?.coverImageUrl

    /**
     * Requires the source publication's metadata to be EPUB metadata; any other type makes
     * construction throw ClassCastException.
     */
    override val sourcePublicationMetadata: EpubPublicationMetadata =
        sourcePublication.metadata as EpubPublicationMetadata

    /**
     * Listeners are kept in insertion order and duplicates are allowed; other classes in the
     * module read this list to notify them.
     */
    internal val storageListeners = mutableListOf<OnPublicationStorageChangedListener>()

    /**
     * Storage is scoped by publicationId and goes through the same channel as every other request
     * here.
     */
    override val readerPublicationStorage: ReaderPublicationStorage = ReaderStorage(publicationId, readerPublicationChannel)

    /**
     * The constructor value is assigned straight to the backing field, so the setter does not run
     * for it: no notification is sent and no defaultLocatorUrl override is applied.
     */
    override var options: EpubReaderPublicationOptions = options
        set(value) {
            // The publication's own default locator URL always takes precedence.
            val options =
                if (value.defaultLocatorUrl != defaultLocatorUrl) {
                    // For example, if value carries "a.xhtml" and the publication's URL is
                    // "b.xhtml", the stored copy carries "b.xhtml".
                    value.copy(defaultLocatorUrl = defaultLocatorUrl)
                } else {
                    value
                }

            // The adjusted copy is both stored and sent, so the Kotlin side and the native side
            // see the same options. A notification goes out on every assignment, even when nothing
            // has changed.
            field = options
            readerPublicationChannel.nativeBridge.sendNotification(
                ReaderPublicationOutgoingNotification.SetEpubOptions(publicationId, options),
                readerPublicationChannel.channelId
            )
        }

    /**
     * When a resourceProvider is set, its outcome is returned as is. A failed fetch yields an
     * Error and does not fall back to the web client's fetch (super), which runs only when there is no provider.
     */
    override suspend fun fetchResourceData(resourceUrl: String): TelnetroResult<ByteArray> =
        resourceProvider?.let { resourceProvider ->
            try {
                // Both the provider fetch and asBytes run on the IO dispatcher, so an exception
                // from either one is caught below.
                val resourceBytes = withContext(ioDispatcher) {
                    resourceProvider.fetch(resourceUrl).asBytes()
                }
                TelnetroResult.Success(resourceBytes)
            } catch (error: Exception) {
                // Any Exception from the provider is converted to a TelnetroException and does not
                // escape this function.
                TelnetroResult.Error(error.toTelnetroException())
            }
        }
            ?: super.fetchResourceData(resourceUrl)

    /**
     * This overload only schedules the suspend overload; it returns before the fetch completes.
     */
    override fun fetchResourceData(
        resourceUrl: String,
        onSuccess: (ByteArray) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            block = {
                fetchResourceData(resourceUrl)
            },
            onSuccess =
                onSuccess,
            onError =
                onError
        )
    }

    /**
     * Resolves href against baseHref on the native side; baseHref may be null. The returned
     * locator is then turned into a ContentLocation by getContentLocation.
     */
    override suspend fun fetchContentLocationFromHref(
        href: String,
        baseHref: String?
    ): TelnetroResult<ContentLocation> {
        // runCatching catches any Throwable from the channel call and turns it into an Error
        // result.
        val result: TelnetroResult<ReaderPublicationIncomingResponse.EpubFetchLocatorFromHref> =
            runCatching {
                TelnetroResult.Success(
                    readerPublicationChannel.epubFetchLocatorFromHref(publicationId, href, baseHref)
                )
            }.getOrElse { error -> TelnetroResult.Error(error.toTelnetroException()) }

        // The Error is rebuilt only to change the result's type parameter from the response type
        // to ContentLocation.
        return when (result) {
            is TelnetroResult.Error -> TelnetroResult.Error(result.exception)
            is TelnetroResult.Success -> {
                // getContentLocation runs outside runCatching, so an exception thrown here
                // propagates to the caller instead of becoming an Error.
                TelnetroResult.Success(getContentLocation(result.data.result))
            }
        }
    }

    /**
     * This overload only schedules the suspend version and reports through the given callbacks.
     */
    override fun fetchContentLocationFromHref(
        href: String,
        baseHref: String?,
        onSuccess: (ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            block = {
                fetchContentLocationFromHref(href, baseHref)
            },
            onSuccess =
                onSuccess,
            onError =
                onError
        )
    }

    /**
     * The native side receives only each document's spine index; the full readerDocuments list is
     * passed to the resulting timeline.
     */
    override suspend fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        options: EpubContentPositionTimelineOptions,
        progressCallback: (Double) -> Unit
    ): TelnetroResult<ContentPositionTimeline> {
        // Post-increment takes the current value, then advances it: a counter at 7 yields session
        // 7 and leaves 8. Sync media timelines draw from the same counter, so both kinds of
        // timeline share one id sequence.
        val sessionId = SyncPlayerCounter.counter++
        val result: TelnetroResult<ReaderPublicationIncomingResponse.CreateEpubContentPositionTimeline> =
            runCatching {
                TelnetroResult.Success(
                    readerPublicationChannel.createEpubContentPositionTimeline(
                        sessionId = sessionId,
                        readerPublicationSessionId = publicationId,
                        readerDocumentIndexes = readerDocuments.map { it.indexInSpine },
                        options = options,
                        progressCallback = progressCallback
                    )
                )
            }.getOrElse { error -> TelnetroResult.Error(error.toTelnetroException()) }
        // The pending request is finished either way, so its callback is no longer needed.
        readerPublicationChannel.progressCallbacks.remove(sessionId)

        return when (result) {
            is TelnetroResult.Error -> TelnetroResult.Error(result.exception)
            is TelnetroResult.Success -> {
                // The timeline keeps sessionId so its later requests on
                // contentPositionTimelineChannel refer to this native session.
                val data = result.data
                TelnetroResult.Success(
                    ContentPositionTimelineImpl(
                        sessionId,
                        data.timelineLength,
                        readerDocuments,
                        data.serializedData,
                        data.unit,
                        contentPositionTimelineChannel
                    )
                )
            }
        }
    }

    /**
     * This overload only schedules the suspend version and reports through the given callbacks.
     */
    override fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        options: EpubContentPositionTimelineOptions,
        onSuccess: (ContentPositionTimeline) -> Unit,
        onError: (TelnetroException) -> Unit,
        progressCallback: (Double) -> Unit
    ) {
        launchWithCallbacks(
            block = {
                createContentPositionTimeline(readerDocuments, options, progressCallback)
            },
            onSuccess =
                onSuccess,
            onError =
                onError
        )
    }

    /**
     * The return inside mapNotNull is non-local, so the first document from another publication
     * ends the whole call. Because this check runs before the counter is read, no session id is
     * used up.
     */
    override suspend fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        configuration: MediaOverlaySyncMediaTimelineConfiguration,
        progressCallback: (Double) -> Unit
    ): TelnetroResult<SyncMediaTimeline> {
        // Every document must belong to this publication.
        val readerDocumentIndexes =
            readerDocuments.mapNotNull { doc ->
                if (doc.readerPublication == this) {
                    doc.indexInSpine
                } else {
                    return TelnetroResult.Error(InvalidReaderPublicationException())
                }
            }

        // The session id is drawn only after every document has passed the check.
        val sessionId = SyncPlayerCounter.counter++
        val timelineResult: TelnetroResult<ReaderPublicationIncomingResponse.CreateEpubSyncMediaTimeline> =
            runCatching {
                TelnetroResult.Success(
                    readerPublicationChannel.createEpubSyncMediaTimeline(
                        sessionId,
                        publicationId,
                        readerDocumentIndexes,
                        configuration,
                        progressCallback
                    )
                )
            }.getOrElse { error -> TelnetroResult.Error(error.toTelnetroException()) }

        // The request is finished whether it succeeded or failed, so the progress callback is
        // dropped here, as it is for content position timelines.
        readerPublicationChannel.progressCallbacks.remove(sessionId)

        // The wrapper holds sessionId, which is how destroySyncMediaTimeline later addresses this
        // timeline.
        return when (timelineResult) {
            is TelnetroResult.Error -> TelnetroResult.Error(timelineResult.exception)
            is TelnetroResult.Success ->
                TelnetroResult.Success(
                    SyncMediaTimelineWrapper(
                        sessionId,
                        timelineResult.data.syncMediaTimelineData,
                        syncMediaChannel
                    )
                )
        }
    }

    override fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        config: MediaOverlaySyncMediaTimelineConfiguration,
        onSuccess: (SyncMediaTimeline) -> Unit,
        onError: (TelnetroException) -> Unit,
        progressCallback: (Double) -> Unit
    ) {
        launchWithCallbacks(
            block = {
                createMediaOverlaySyncMediaTimeline(readerDocuments, config, progressCallback)
            },
            onSuccess =
                onSuccess,
            onError =
                onError
        )
    }

    /**
     * Same as the configurable overload, but uses a default
     * MediaOverlaySyncMediaTimelineConfiguration.
     */
    override suspend fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        progressCallback: (Double) -> Unit
    ): TelnetroResult<SyncMediaTimeline> {
        return createMediaOverlaySyncMediaTimeline(
            readerDocuments,
            MediaOverlaySyncMediaTimelineConfiguration(),
            progressCallback
        )
    }

    /**
     * Same as the configurable callback overload, but uses a default configuration.
     */
    override fun createMediaOverlaySyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        onSuccess: (SyncMediaTimeline) -> Unit,
        onError: (TelnetroException) -> Unit,
        progressCallback: (Double) -> Unit
    ) {
        createMediaOverlaySyncMediaTimeline(
            readerDocuments,
            MediaOverlaySyncMediaTimelineConfiguration(),
            onSuccess,
            onError,
            progressCallback
        )
    }

    override fun destroySyncMediaTimeline(timeline: SyncMediaTimeline) {
        // Only a SyncMediaTimelineWrapper carries the session id that the destroy notification
        // needs, so any other SyncMediaTimeline is rejected.
        if (timeline !is SyncMediaTimelineWrapper) {
            throw IllegalArgumentException("This timeline was not created using the ReadingSystem")
        }
        // Fire-and-forget: the timeline object itself is not changed, and no reply is awaited.
        readerPublicationChannel.nativeBridge.sendNotification(
            ReaderPublicationOutgoingNotification.DestroySyncMediaTimeline(timeline.sessionId),
            readerPublicationChannel.channelId
        )
    }

    override fun addOnPublicationStorageChangedListener(
        listener: OnPublicationStorageChangedListener
    ) {
        // Adding the same listener twice registers it twice.
        storageListeners.add(listener)
    }

    override fun removeOnPublicationStorageChangedListener(
        listener: OnPublicationStorageChangedListener
    ) {
        // Removes only the first matching entry, so a listener added twice stays registered once.
        storageListeners.remove(listener)
    }

    /**
     * Sends the caller's session id together with this publication's id. The reply's navigation
     * tree and its item-to-position mappings are combined into a single
     * NavigationItemTimelinePositions.
     */
    suspend fun fetchNavigationWithTimelinePositions(
        readerPublicationSessionId: Int,
    ): TelnetroResult<NavigationItemTimelinePositions> {
        val result: TelnetroResult<ReaderPublicationIncomingResponse.FetchPublicationNavigationWithTimelinePositions> =
            runCatching {
                TelnetroResult.Success(
                    readerPublicationChannel.fetchNavigationWithTimelinePositions(readerPublicationSessionId, publicationId)
                )
            }.getOrElse { error -> TelnetroResult.Error(error.toTelnetroException()) }

        return when (result) {
            is TelnetroResult.Success -> {
                val response = result.data
                // Builds the navigation index from the reply's navigation tree, tagged with this
                // publication's id.
                val navigation = NavigationIndex.create(
                    response.publicationNavigation, publicationId
                )
                // Groups mappings by collection type while keeping reply order within each group.
                // For example, mappings (type A, item 1), (type B, item 2), (type A, item 3) give
                // A → [1, 3] and B → [2]. A type with no mappings gets no key at all, rather than
                // an empty list.
                val positionsByCollection = mutableMapOf<NavigationCollectionType, MutableList<ItemTimelinePosition>>()
                response.navItemTimelinePositionMappings.forEach { mapping ->
                    positionsByCollection.getOrPut(mapping.collectionType) { mutableListOf() }
                        .add(
                            ItemTimelinePosition(
                                mapping.itemId,
                                mapping.position,
                                mapping.readerDocumentIndexInSpine
                            )
                        )
                }
                // Errors from the channel call are passed on unchanged; the grouping runs only on
                // success.
                TelnetroResult.Success(NavigationItemTimelinePositions(navigation, positionsByCollection))
            }

            is TelnetroResult.Error -> TelnetroResult.Error(result.exception)
        }
    }

}
