/*
 * Builds a ReaderPublication from a loaded-publication response and forwards later requests over
 * the reader publication channel, tagged with this publication's id. The init block builds the
 * source publication first and then maps each reader spine entry onto it. Each callback-style
 * method passes its suspend overload to launchWithCallbacks on this scope and routes the result to
 * onSuccess or onError. The suspend methods turn thrown failures into TelnetroResult.Error through
 * toTelnetroException rather than letting them escape. TTS timeline creation registers the
 * synthesizer, asks the channel for a timeline under a fresh sync player id, and wraps the
 * returned data with the sync media channel.
 */
package app.reader4

import app.bridge.handlers.ContentPositionTimelineChannel
import app.bridge.handlers.ReaderPublicationClient
import app.bridge.handlers.SyncMediaChannel
import app.bridge.handlers.TtsChannel
import common.NavigationIndex
import common.NavigationItemHandle as ReaderPublicationNavigationItemImpl
import common.launchWithCallbacks
import counters.SyncPlayerCounter
import locator.ContentLocator

import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse
import com.telnetro.readingsystem.base.ContentLocation
import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.SyncMediaFormat
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.base.TtsSyncMediaTimelineConfiguration
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.IncorrectNavigationItemPublication
import com.telnetro.readingsystem.exception.InvalidReaderPublicationException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.toTelnetroException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

open class ReaderPublicationImpl internal constructor(
    response: PublicationLoadedResponse,
    internal val readerPublicationChannel: ReaderPublicationClient,
    private val ttsChannel: TtsChannel,
    internal val syncMediaChannel: SyncMediaChannel,
    internal val engine: ReadingSystemEngineImpl,
    internal val contentPositionTimelineChannel: ContentPositionTimelineChannel,
    val resourceProvider: ResourceProvider? = null,
) : ReaderPublication, CoroutineScope {
    final override val defaultLocatorUrl: String
    final override val spine: List<ReaderDocument>
    final override val sourcePublication: PublicationImpl
    var cachedNavigationIndex: NavigationIndex? = null
    internal val publicationId: Int = response.publicationId
    /**
     * Every coroutine started through launchWithCallbacks runs on the main dispatcher; the context
     * carries no Job, so those coroutines have no shared parent that cancels them together.
     */
    final override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main
    internal val metadata: SourceId = response.resourceAccessId
    override val availableContentPositionTimelineUnits: List<ContentPositionTimelineUnit> =
        response.readerPublicationData.availableContentPositionTimelineUnits
    final override val availableSyncMediaFormats: List<SyncMediaFormat>

    init {
        // This must come before the spine mapping, which looks up sourcePublication.spine by
        // index; an out-of-range sourceContentDocumentIndexInSpine makes the lookup throw and
        // construction fails.
        this.sourcePublication = PublicationImpl(response.publicationData)
        val readerPublicationData = response.readerPublicationData
        // Each spine document is built with this publication as its first argument, next to the
        // matching source document and the same channel.
        this.spine = readerPublicationData.spine.map { data ->
            SpineDocument(
                this,
                data,
                this.sourcePublication.spine[data.sourceContentDocumentIndexInSpine],
                this.readerPublicationChannel
            )
        }
        this.availableSyncMediaFormats = readerPublicationData.availableSyncMediaFormats
        this.defaultLocatorUrl = readerPublicationData.defaultLocatorUrl
    }

    final override fun getContentLocation(locator: ContentLocator): ContentLocation {
        return ReaderContentLocation(locator, readerPublicationChannel, this)
    }

    final override fun createTtsSyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        config: TtsSyncMediaTimelineConfiguration,
        onSuccess: (SyncMediaTimeline) -> Unit,
        onError: (TelnetroException) -> Unit,
        progressCallback: (Double) -> Unit
    ) {
        // The lambda calls the three-argument suspend overload below, not this method, so the
        // progress callback is passed through unchanged.
        launchWithCallbacks(
            { createTtsSyncMediaTimeline(readerDocuments, config, progressCallback) },
            onSuccess,
            onError
        )
    }

    final override fun fetchPublicationNavigation(
        onSuccess: (ReaderPublicationNavigation) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // The reference resolves to the zero-argument suspend overload, because that is the only
        // one whose shape fits a no-argument block.
        launchWithCallbacks(
            ::fetchPublicationNavigation,
            onSuccess,
            onError
        )
    }

    final override fun fetchContentLocation(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            { fetchContentLocation(navigationItem) },
            onSuccess,
            onError
        )
    }

    override fun fetchResourceData(
        resourceUrl: String,
        onSuccess: (ByteArray) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        launchWithCallbacks(
            { fetchResourceData(resourceUrl) },
            onSuccess,
            onError
        )
    }

    final override suspend fun fetchPublicationNavigation(): TelnetroResult<ReaderPublicationNavigation> {
        return withContext(Dispatchers.Main) {
            // Channel failures come back as TelnetroResult.Error instead of being thrown to the
            // caller.
            fetchNavigationIndex()
        }
    }

    final override suspend fun createTtsSyncMediaTimeline(
        readerDocuments: List<ReaderDocument>,
        config: TtsSyncMediaTimelineConfiguration,
        progressCallback: (Double) -> Unit
    ): TelnetroResult<SyncMediaTimeline> {
        // Every document must belong to this publication; collect their spine indices.
        val spineIndicesResult: TelnetroResult<List<Int>> = run {
            val indices = ArrayList<Int>()
            for (document in readerDocuments) {
                // The first document from another publication ends the loop with
                // InvalidReaderPublicationException and no request is sent; an empty list passes
                // and sends an empty index list.
                if (document.readerPublication != this) {
                    return@run TelnetroResult.Error(InvalidReaderPublicationException())
                }
                indices.add(document.indexInSpine)
            }
            TelnetroResult.Success(indices)
        }
        // An Error from the check returns at once, so no player id is taken and no synthesizer is
        // registered.
        val spineIndices: List<Int> = when (spineIndicesResult) {
            is TelnetroResult.Error -> return TelnetroResult.Error(spineIndicesResult.exception)
            is TelnetroResult.Success -> spineIndicesResult.data
        }
        // Post-increment takes the current value and advances the shared counter, e.g. nextId 5
        // gives this timeline id 5 and leaves 6; the id is consumed even when creation later
        // fails.
        val syncMediaPlayerId: Int = SyncPlayerCounter.nextId++
        val result: TelnetroResult<ReaderPublicationIncomingResponse.CreateTtsSyncMediaTimeline> = runCatching {
            // Only an AnnotationLayerImpl supplies a layer id; a null layer or any other
            // implementation sends null.
            val highlightLayerId: Int? =
                (config.highlightLayer as? AnnotationLayerImpl)?.layerId
            // The synthesizer is registered before the request because the request carries its id.
            val ttsSynthesizerId = ttsChannel.registerSynthesizer(config.ttsSynthesizer)
            val timelineResponse = readerPublicationChannel.createTtsSyncMediaTimeline(
                syncMediaPlayerId,
                publicationId,
                spineIndices,
                highlightLayerId,
                ttsSynthesizerId,
                config.rendererOptions,
                config.contentTransformOptions,
                progressCallback
            )
            // init runs only after the channel returns a timeline, so a failed request never
            // initialises the synthesizer; the forwarder is bound to the same registered id.
            config.ttsSynthesizer.init(TtsCallbackForwarder(ttsSynthesizerId, ttsChannel))
            TelnetroResult.Success(timelineResponse)
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
        return when (result) {
            is TelnetroResult.Success -> {
                // Both branches remove the progress callback entry kept under this player id, so
                // it is cleared whether creation succeeds or fails.
                readerPublicationChannel.progressCallbacks.remove(syncMediaPlayerId)
                TelnetroResult.Success(
                    SyncMediaTimelineWrapper(syncMediaPlayerId, result.data.syncMediaTimelineData, syncMediaChannel)
                )
            }
            is TelnetroResult.Error -> {
                readerPublicationChannel.progressCallbacks.remove(syncMediaPlayerId)
                TelnetroResult.Error(result.exception)
            }
        }
    }

    final override suspend fun fetchContentLocation(item: ReaderPublicationNavigationItem): TelnetroResult<ContentLocation> {
        return runCatching {
            // Only NavigationItemHandle instances carry the publication id and item id needed
            // here; any other implementation fails with InvalidReaderPublicationNavigationItem,
            // returned as an Error.
            val navigationItem = item as? ReaderPublicationNavigationItemImpl
                ?: throw InvalidReaderPublicationNavigationItem()
            // An item taken from another publication's navigation is rejected before any channel
            // call, because its id would be looked up under this publication's id.
            if (navigationItem.publicationId != publicationId) {
                throw IncorrectNavigationItemPublication()
            }
            val locator = readerPublicationChannel.fetchContentLocation(publicationId, navigationItem.id)
            // The locator is wrapped the same way as in getContentLocation, so both paths yield
            // the same kind of location object.
            TelnetroResult.Success(ReaderContentLocation(locator, readerPublicationChannel, this))
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }

    override suspend fun fetchResourceData(resourceUrl: String): TelnetroResult<ByteArray> {
        // Any failure while reading the bytes, including one thrown by the channel, comes back as
        // an Error instead of reaching the caller.
        return runCatching {
            TelnetroResult.Success(readerPublicationChannel.fetchResourceData(publicationId, resourceUrl))
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
    }
}
