/*
 * Connects the engine to the web client's ReaderPublication over one bridge channel, in both
 * directions. Each outgoing call builds a ReaderPublicationOutgoingRequest, sends it with
 * bridge.sendRequest on channelId and suspends on await. It then casts the reply to the matching
 * incoming response type and usually returns one field of it. Binary resources come back in base64
 * chunks: a start reply carries the first chunk, and next requests follow until a reply is marked
 * done. Timeline creation stores a progress callback in progressCallbacks before its request is
 * sent, so the notifications that arrive during the await can reach it. Incoming decrypt requests
 * are answered through the engine property, which has to be set first or every decryption fails.
 */
package app.bridge.handlers

import app.reader4.EpubPublicationImpl
import app.reader4.ReadingSystemEngineImpl

import android.util.Base64

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingResponse
import com.telnetro.readingsystem.base.ContentBlockTargetFetchMode
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.MediaOverlaySyncMediaTimelineConfiguration
import com.telnetro.readingsystem.base.ReaderPublicationStorageAreaType
import com.telnetro.readingsystem.exception.DecryptionFailException
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions

import locator.ContentLocator

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext

import java.io.ByteArrayOutputStream
import kotlin.coroutines.CoroutineContext

// Engine-side client for the ReaderPublication NativeBridge channel.
// Sends RPC requests to the web client's ReaderPublication,
// and handles incoming requests (decryptResource).

class ReaderPublicationClient(
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BridgeChannel(), CoroutineScope {

    /**
     * With a SupervisorJob, a failing child coroutine launched in this scope does not cancel its
     * siblings or the scope itself.
     */
    private val job = SupervisorJob()

    /**
     * Coroutines launched from this scope run on the main dispatcher and are children of job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    // Engine used to resolve publications when decrypting resources.
    var engine: ReadingSystemEngineImpl? = null

    /**
     * Every outgoing request in this class is sent on this channel, so its replies are matched on
     * the same channel.
     */
    val channelId = NativeBridgeChannelId.READER_PUBLICATION
    // Progress callbacks of the timelines being created, keyed by timeline id; the web client's
    // Create*Progress notifications are handed to them.
    val progressCallbacks = mutableMapOf<Int, (Double) -> Unit>()

    // ── Outgoing RPCs (engine -> web) ──

    suspend fun fetchPublicationNavigation(publicationId: Int) =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.Navigation(publicationId),channelId)
            .await() as ReaderPublicationIncomingResponse.Navigation)
            .publicationNavigation

    /**
     * If the reply is of another type, the cast throws ClassCastException, and it propagates to
     * the caller as in all the fetches here.
     */
    suspend fun fetchContentLocation(publicationId: Int, navigationItemId: Int) =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.FetchLocatorFromNavigationItem(publicationId, navigationItemId),channelId)
            .await() as ReaderPublicationIncomingResponse.FetchLocatorFromNavigationItem)
            .locator

    /**
     * The whole response is returned here instead of a single field, unlike the neighbouring
     * fetches.
     */
    suspend fun fetchNavigationWithTimelinePositions(publicationId: Int, timelineId: Int): ReaderPublicationIncomingResponse.FetchPublicationNavigationWithTimelinePositions =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.FetchPublicationNavigationWithTimelinePositions(publicationId, timelineId),channelId)
            .await() as ReaderPublicationIncomingResponse.FetchPublicationNavigationWithTimelinePositions)

    /**
     * No publication id is sent; the locator is identified by the source and target reading-order
     * indexes, the content block id and the character range within it.
     */
    suspend fun fetchLocatorFromContentBlock(sourceReadingOrderIndex: Int, targetReadingOrderIndex: Int, contentBlockId: Int, startCharOffset: Int, endCharOffset: Int) =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.FetchLocatorFromContentBlock(sourceReadingOrderIndex, targetReadingOrderIndex, contentBlockId, startCharOffset, endCharOffset),channelId)
            .await() as ReaderPublicationIncomingResponse.FetchLocatorFromContentBlock)
            .locator

    /**
     * The whole response is returned. href and the base it is relative to are passed as separate arguments.
     */
    suspend fun epubFetchLocatorFromHref(publicationId: Int, href: String, baseHref: String?): ReaderPublicationIncomingResponse.EpubFetchLocatorFromHref =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.EpubFetchLocatorFromHref(publicationId, href, baseHref),channelId)
            .await() as ReaderPublicationIncomingResponse.EpubFetchLocatorFromHref)

    /**
     * Asks for a locator that spans the whole document at documentIndex of the given publication.
     */
    suspend fun fetchLocatorForEntireDocument(publicationId: Int, documentIndex: Int) =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.FetchLocatorForEntireDocument(publicationId, documentIndex),channelId)
            .await() as ReaderPublicationIncomingResponse.FetchLocatorForEntireDocument)
            .locator

    /**
     * The ContentLocator is wrapped in WebClientLocation.Locator here, so callers pass the bare
     * locator.
     */
    suspend fun fetchReaderDocumentIndexes(publicationId: Int, locator: ContentLocator) =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.LocationFetchReaderDocuments(publicationId, WebClientLocation.Locator(locator)),channelId)
            .await() as ReaderPublicationIncomingResponse.LocationFetchReaderDocuments)
            .readerDocumentIndexes

    /**
     * Returns the content block tree of a single reader document, selected by index.
     */
    suspend fun fetchContentBlockTree(publicationId: Int, documentIndex: Int) =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.FetchContentBlockTree(publicationId, documentIndex),channelId)
            .await() as ReaderPublicationIncomingResponse.FetchContentBlockTree)
            .contentBlocks

    /**
     * The options are sent as given, and the result field of the reply is returned.
     */
    suspend fun fetchNavigationItemReferences(publicationId: Int, locator: ContentLocator, options: FetchNavigationItemReferencesOptions) =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.FetchNavigationItemReferences(publicationId, WebClientLocation.Locator(locator), options),channelId)
            .await() as ReaderPublicationIncomingResponse.FetchNavigationItemReferences)
            .result

    // ── Stream: binary resource via start/next/chunk ──

    suspend fun fetchResourceData(publicationId: Int, path: String): ByteArray {
        // The start reply carries the stream id, a done flag and the first base64 chunk.
        val start = bridge.sendRequest(ReaderPublicationOutgoingRequest.ResourceStreamStart(publicationId, path),channelId)
            .await() as ReaderPublicationIncomingResponse.ResourceStreamStart
        // Decoded chunks are appended here in the order they arrive, so the final bytes are their
        // concatenation.
        val result = ByteArrayOutputStream()
        // The first chunk arrives with the start response.
        withContext(ioDispatcher) { result.write(Base64.decode(start.base64, Base64.NO_WRAP)) }
        // If the start reply is already done, the resource fit in one chunk and no next request is
        // sent. For a resource sent in three chunks, the start reply has done=false, and
        // drainResourceStream sends two next requests, the second returning done=true.
        if (!start.done) drainResourceStream(start.streamId, result)
        // toByteArray returns a copy of everything written so far, the first chunk included.
        return result.toByteArray()
    }

    /**
     * The do-while always sends at least one next request, so it should only be called after a
     * reply whose done flag was false. The bytes are appended to the caller's stream, not to a new
     * one.
     */
    suspend fun drainResourceStream(streamId: Int, stream: ByteArrayOutputStream) {
        // The chunk requests are strictly sequential: each next request is sent only after the
        // previous reply has been decoded and written.
        do {
            // A failed or mismatched reply throws out of the loop, and the stream keeps whatever
            // chunks were written before it.
            val next = fetchResourceStreamNext(streamId)
            // Base64.decode throws IllegalArgumentException on malformed input. Decoding and
            // writing happen on ioDispatcher, which the constructor lets callers replace.
            withContext(ioDispatcher) { stream.write(Base64.decode(next.base64, Base64.NO_WRAP)) }
        } while (!next.done)
    }

    /**
     * Used only by drainResourceStream; each call returns one chunk together with its done flag.
     */
    private suspend fun fetchResourceStreamNext(streamId: Int): ReaderPublicationIncomingResponse.ResourceStreamNext =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.ResourceStreamNext(streamId),channelId)
            .await() as ReaderPublicationIncomingResponse.ResourceStreamNext)


    /**
     * Only the start is wrapped; end is passed through as any WebClientLocation.
     */
    suspend fun locationCreateRange(publicationId: Int, start: ContentLocator, end: WebClientLocation) =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.LocationCreateRange(publicationId, WebClientLocation.Locator(start), end),channelId)
            .await() as ReaderPublicationIncomingResponse.LocationCreateRange)
            .result

    /**
     * Returns the result field of the reply for the collapsed location.
     */
    suspend fun locationCollapseToStart(publicationId: Int, locator: ContentLocator) =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.LocationCollapseToStart(publicationId, WebClientLocation.Locator(locator)),channelId)
            .await() as ReaderPublicationIncomingResponse.LocationCollapseToStart)
            .result

    /**
     * Same request shape as locationCollapseToStart, but collapsing to the end.
     */
    suspend fun locationCollapseToEnd(publicationId: Int, locator: ContentLocator) =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.LocationCollapseToEnd(publicationId, WebClientLocation.Locator(locator)),channelId)
            .await() as ReaderPublicationIncomingResponse.LocationCollapseToEnd)
            .result

    /**
     * The result may be null, and that null is returned to the caller unchanged.
     */
    suspend fun locationTextContent(publicationId: Int, locator: ContentLocator): String? =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.LocationTextContent(publicationId, WebClientLocation.Locator(locator)),channelId)
            .await() as ReaderPublicationIncomingResponse.LocationTextContent)
            .result

    /**
     * startOffset is sent as given, and the nullable text result is returned.
     */
    suspend fun locationTextContentAfter(publicationId: Int, locator: ContentLocator, startOffset: Int): String? =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.LocationTextContentAfter(publicationId, WebClientLocation.Locator(locator), startOffset),channelId)
            .await() as ReaderPublicationIncomingResponse.LocationTextContentAfter)
            .result

    /**
     * endOffset is sent as given, and the nullable text result is returned.
     */
    suspend fun locationTextContentBefore(publicationId: Int, locator: ContentLocator, endOffset: Int): String? =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.LocationTextContentBefore(publicationId, WebClientLocation.Locator(locator), endOffset),channelId)
            .await() as ReaderPublicationIncomingResponse.LocationTextContentBefore)
            .result

    /**
     * In this and the following comparisons, locator is wrapped and sent as the subject, and other
     * is sent unchanged as the location compared against.
     */
    suspend fun locationContains(publicationId: Int, locator: ContentLocator, other: WebClientLocation): Boolean =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.LocationContains(publicationId, WebClientLocation.Locator(locator), other),channelId)
            .await() as ReaderPublicationIncomingResponse.LocationContains)
            .result

    /**
     * Returns the Boolean result of the equality check made by the web client.
     */
    suspend fun locationEquals(publicationId: Int, locator: ContentLocator, other: WebClientLocation): Boolean =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.LocationEquals(publicationId, WebClientLocation.Locator(locator), other),channelId)
            .await() as ReaderPublicationIncomingResponse.LocationEquals)
            .result

    /**
     * Returns the Boolean result of the intersection check made by the web client.
     */
    suspend fun locationIntersects(publicationId: Int, locator: ContentLocator, other: WebClientLocation): Boolean =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.LocationIntersects(publicationId, WebClientLocation.Locator(locator), other),channelId)
            .await() as ReaderPublicationIncomingResponse.LocationIntersects)
            .result

    /**
     * Returns the Boolean result of the ordering check (after) made by the web client.
     */
    suspend fun locationIsAfter(publicationId: Int, locator: ContentLocator, other: WebClientLocation): Boolean =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.LocationIsAfter(publicationId, WebClientLocation.Locator(locator), other),channelId)
            .await() as ReaderPublicationIncomingResponse.LocationIsAfter)
            .result

    /**
     * Returns the Boolean result of the ordering check (before) made by the web client.
     */
    suspend fun locationIsBefore(publicationId: Int, locator: ContentLocator, other: WebClientLocation): Boolean =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.LocationIsBefore(publicationId, WebClientLocation.Locator(locator), other),channelId)
            .await() as ReaderPublicationIncomingResponse.LocationIsBefore)
            .result

    /**
     * Unlike the other location calls, this one takes an already-wrapped
     * WebClientLocation.Locator.
     */
    suspend fun fetchLocationContentBlockTargets(publicationId: Int, locator: WebClientLocation.Locator, targetFetchMode: ContentBlockTargetFetchMode) =
        (bridge.sendRequest(ReaderPublicationOutgoingRequest.LocationFetchContentBlockTargets(publicationId, locator, targetFetchMode),channelId)
            .await() as ReaderPublicationIncomingResponse.LocationFetchContentBlockTargets)
            .contentBlockTargets

    // ── Sync/timeline ──

    suspend fun createEpubSyncMediaTimeline(
        timelineId: Int,
        publicationId: Int,
        readerDocumentIndexes: List<Int>,
        configuration: MediaOverlaySyncMediaTimelineConfiguration,
        progressCallback: (Double) -> Unit,
    ): ReaderPublicationIncomingResponse.CreateEpubSyncMediaTimeline {
        // The progress callback is stored under the timeline's id before the request is sent; the
        // caller removes it when the request has finished, whatever the outcome.
        progressCallbacks[timelineId] = progressCallback
        // The await suspends until the timeline is built; progress notifications that arrive
        // meanwhile are found under timelineId.
        return bridge.sendRequest(
            ReaderPublicationOutgoingRequest.CreateEpubSyncMediaTimeline(publicationId, timelineId, readerDocumentIndexes, configuration),channelId,
        ).await() as ReaderPublicationIncomingResponse.CreateEpubSyncMediaTimeline
    }

    /**
     * The highlight layer (if any) and the registered synthesizer are named by their ids.
     */
    suspend fun createTtsSyncMediaTimeline(
        timelineId: Int,
        publicationId: Int,
        readerDocumentIndexes: List<Int>,
        highlightLayerId: Int?,
        ttsSynthesizerId: Int,
        rendererOptions: Map<String, String>?,
        contentTransformOptions: Map<String, String>?,
        progressCallback: (Double) -> Unit,
    ): ReaderPublicationIncomingResponse.CreateTtsSyncMediaTimeline {
        // A map put replaces any callback already stored under the same id, so two concurrent
        // creations with one id would share the latest callback.
        progressCallbacks[timelineId] = progressCallback
        // Nothing here removes the callback, including when the request fails.
        return bridge.sendRequest(
            ReaderPublicationOutgoingRequest.CreateTtsSyncMediaTimeline(publicationId, timelineId, readerDocumentIndexes, highlightLayerId, ttsSynthesizerId, rendererOptions, contentTransformOptions),channelId,
        ).await() as ReaderPublicationIncomingResponse.CreateTtsSyncMediaTimeline
    }

    /**
     * The progress callback is stored under the timeline's id before the request, as in the other
     * timeline calls.
     */
    suspend fun createPdfContentPositionTimeline(
        contentPositionTimelineId: Int,
        publicationId: Int,
        readerDocumentIndexesInSpine: List<Int>,
        progressCallback: (Double) -> Unit,
    ): ReaderPublicationIncomingResponse.CreatePdfContentPositionTimeline {
        // The key is contentPositionTimelineId, which is also the id sent in the request.
        progressCallbacks[contentPositionTimelineId] = progressCallback
        // The reply is cast to CreatePdfContentPositionTimeline and returned whole.
        return bridge.sendRequest(
            ReaderPublicationOutgoingRequest.CreatePdfContentPositionTimeline(publicationId, contentPositionTimelineId, readerDocumentIndexesInSpine),channelId,
        ).await() as ReaderPublicationIncomingResponse.CreatePdfContentPositionTimeline
    }

    /**
     * The progress callback is stored under the timeline's id before the request, as in the other
     * timeline calls.
     */
    suspend fun createEpubContentPositionTimeline(
        sessionId: Int,
        readerPublicationSessionId: Int,
        readerDocumentIndexes: List<Int>,
        options: EpubContentPositionTimelineOptions,
        progressCallback: (Double) -> Unit,
    ): ReaderPublicationIncomingResponse.CreateEpubContentPositionTimeline {
        // The key is sessionId, which the request sends in the timeline-id position;
        // readerPublicationSessionId goes in the publication-id position.
        progressCallbacks[sessionId] = progressCallback
        // The reply is cast to CreateEpubContentPositionTimeline and returned whole.
        return bridge.sendRequest(
            ReaderPublicationOutgoingRequest.CreateEpubContentPositionTimeline(readerPublicationSessionId, sessionId, readerDocumentIndexes, options),channelId,
        ).await() as ReaderPublicationIncomingResponse.CreateEpubContentPositionTimeline
    }

    // ── Storage ──

    // Failures are ignored; Unit is returned instead of the response.
    suspend fun storageSetItems(
        publicationId: Int,
        type: ReaderPublicationStorageAreaType,
        items: List<*>,
        safe: Boolean,
    ): Any =
        try {
            // Any Exception other than cancellation gives Unit, including a reply that fails the cast, so callers must not
            // rely on getting a StorageSetItems back.
            bridge.sendRequest(
                ReaderPublicationOutgoingRequest.StorageSetItems(publicationId, type, items, safe),channelId,
            ).await() as ReaderPublicationIncomingResponse.StorageSetItems
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that a cancelled caller still stops instead of receiving
            // Unit.
            throw e
        } catch (e: Exception) {
            // This branch is why the declared return type is Any rather than the response type.
            Unit
        }

    // ── Decrypt ──

    @Throws(DecryptionFailException::class)
    fun decryptResource(request: ReaderPublicationIncomingRequest): ReaderPublicationOutgoingResponse.DecryptResource =
        when (request) {
            is ReaderPublicationIncomingRequest.DecryptResource -> {
                // The safe cast yields null when engine is unset, when no session has this id, or
                // when the session is not an EpubPublicationImpl.
                val pub = engine?.sessionRegistry?.sessions?.get(request.publicationId) as? EpubPublicationImpl
                // An encryption method name that is not registered on the publication also yields
                // null.
                val method = pub?.encryptionMethodsByName?.get(request.encryptionMethodName)
                // The payload is decoded from base64 before decryption; decrypt may itself return
                // null, which the next step treats as a failure.
                val decrypted = method?.decrypt(
                    Base64.decode(request.base64, Base64.NO_WRAP),
                    request.resourceMetadata,
                    request.xmlEncryptionInfo,
                )
                // A null anywhere in the chain above ends in DecryptionFailException instead of a
                // response; on success, the plaintext is sent back base64-encoded without line
                // wrapping.
                ReaderPublicationOutgoingResponse.DecryptResource(
                    decrypted?.let { Base64.encodeToString(it, Base64.NO_WRAP) }
                        ?: throw DecryptionFailException(),
                )
            }
        }
}
