/*
 * Exposes a PDF publication loaded through the native bridge, adding PDF options, metadata and
 * timeline creation to ReaderPublicationImpl. Assigning options pins defaultLocatorUrl to the
 * publication's own value and sends the result to the native side. Timeline creation takes a new
 * id from the shared SyncPlayerCounter, asks the channel for a PDF timeline over the given
 * documents' spine indexes, and then drops the progress callback stored under that id. A
 * callback-style overload delegates to the suspend one.
 */
package app.reader4

import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingNotification
import com.telnetro.readingsystem.base.ContentPositionTimeline
import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.telnetro.readingsystem.base.PdfPublicationMetadata
import com.telnetro.readingsystem.base.PdfReaderPublication
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions
import app.bridge.handlers.ReaderPublicationClient
import app.bridge.handlers.SyncMediaChannel
import app.bridge.handlers.TtsChannel
import app.bridge.handlers.ContentPositionTimelineChannel
import common.launchWithCallbacks
import counters.SyncPlayerCounter

internal class PdfReaderPublicationImpl(
    response: PublicationLoadedResponse,
    options: PdfReaderPublicationOptions,
    publicationChannel: ReaderPublicationClient,
    ttsChannel: TtsChannel,
    syncMediaChannel: SyncMediaChannel,
    engine: ReadingSystemEngineImpl,
    contentPositionTimelineChannel: ContentPositionTimelineChannel,
) : ReaderPublicationImpl(
    response,
    publicationChannel,
    ttsChannel,
    syncMediaChannel,
    engine,
    contentPositionTimelineChannel,
), PdfReaderPublication {

    /**
     * The constructor value is stored without sending a notification; only later assignments run
     * the setter and reach the native side.
     */
    override var options: PdfReaderPublicationOptions = options
        set(value) {
            // Callers cannot change defaultLocatorUrl: if the new options carry a different value,
            // a copy with the publication's own defaultLocatorUrl is stored instead.
            field = if (value.defaultLocatorUrl != defaultLocatorUrl) {
                value.copy(defaultLocatorUrl = defaultLocatorUrl)
            } else {
                value
            }
            // The notification carries the stored field, so the native side sees the pinned
            // defaultLocatorUrl rather than the caller's.
            val notification = ReaderPublicationOutgoingNotification.SetPdfOptions(publicationId, field)
            readerPublicationChannel.nativeBridge.sendNotification(notification, readerPublicationChannel.channelId)
        }

    override val availableContentPositionTimelineUnits: List<ContentPositionTimelineUnit> =
        response.readerPublicationData.availableContentPositionTimelineUnits

    /**
     * The cast runs during construction, so a source publication whose metadata is not
     * PdfPublicationMetadata fails with a ClassCastException here.
     */
    override val sourcePublicationMetadata: PdfPublicationMetadata = sourcePublication
        .metadata as PdfPublicationMetadata

    override suspend fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        progressCallback: (progress: Double) -> Unit,
    ): TelnetroResult<ContentPositionTimeline> {
        // Post-increment hands out the counter's current value and then advances it; with nextId
        // at 5, this timeline gets id 5 and the counter is left at 6.
        val contentPositionTimelineId = SyncPlayerCounter.nextId++
        val result: TelnetroResult<ReaderPublicationIncomingResponse.CreatePdfContentPositionTimeline> = runCatching {
            // Only each document's spine index is sent; the ReaderDocument objects themselves are
            // kept for the resulting timeline.
            val readerDocumentIndexesInSpine = readerDocuments.map { it.indexInSpine }
            TelnetroResult.Success(
                readerPublicationChannel.createPdfContentPositionTimeline(
                    contentPositionTimelineId = contentPositionTimelineId,
                    publicationId = publicationId,
                    readerDocumentIndexesInSpine = readerDocumentIndexesInSpine,
                    progressCallback = progressCallback,
                )
            )
        }.getOrElse { TelnetroResult.Error(it.toTelnetroException()) }
        // Any exception thrown by the channel call has already become an Error through
        // toTelnetroException, so only these two branches are possible.
        return when (result) {
            is TelnetroResult.Success -> {
                // The timeline request is finished, so its progress callback is no longer needed.
                readerPublicationChannel.progressCallbacks.remove(contentPositionTimelineId)
                // The timeline's sessionId is the same id used for the request and its progress
                // callback.
                val contentPositionTimeline = result.data
                TelnetroResult.Success(
                    ContentPositionTimelineImpl(
                        sessionId = contentPositionTimelineId,
                        length = contentPositionTimeline.timelineLength,
                        readerDocuments = readerDocuments,
                        serializedData = contentPositionTimeline.serializedData,
                        unit = contentPositionTimeline.unit,
                        channel = contentPositionTimelineChannel,
                    )
                )
            }
            is TelnetroResult.Error -> {
                // The failure path performs the same cleanup, so no entry remains under this id
                // whichever branch runs.
                readerPublicationChannel.progressCallbacks.remove(contentPositionTimelineId)
                TelnetroResult.Error(result.exception)
            }
        }
    }

    /**
     * Takes the same inputs as the suspend overload and passes that overload, with onSuccess and
     * onError, to launchWithCallbacks.
     */
    override fun createContentPositionTimeline(
        readerDocuments: List<ReaderDocument>,
        onSuccess: (ContentPositionTimeline) -> Unit,
        onError: (TelnetroException) -> Unit,
        progressCallback: (progress: Double) -> Unit,
    ) {
        launchWithCallbacks(
            block = { createContentPositionTimeline(readerDocuments, progressCallback) },
            onSuccess = onSuccess,
            onError = onError,
        )
    }
}
