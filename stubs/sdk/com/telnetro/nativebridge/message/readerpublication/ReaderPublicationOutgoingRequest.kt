// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readerpublication

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.writeMessageField
import com.telnetro.readingsystem.base.ContentBlockTargetFetchMode
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.MediaOverlaySyncMediaTimelineConfiguration
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions
import java.io.IOException

/**
 * The request messages of the READER_PUBLICATION channel from the native side to the web client. Each variant's type string
 * ("IReaderPublication<Variant>Request") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class ReaderPublicationOutgoingRequest(type: String) : NativeBridgeMessage(type) {

    class Navigation(val publicationId: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationNavigationRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
        }
    }

    class FetchLocatorFromNavigationItem(val publicationId: Int, val navigationItemId: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationFetchLocatorFromNavigationItemRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("navigationItemId", this.navigationItemId)
        }
    }

    class FetchPublicationNavigationWithTimelinePositions(val publicationId: Int, val timelineId: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationFetchPublicationNavigationWithTimelinePositionsRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("timelineId", this.timelineId)
        }
    }

    class FetchLocatorFromContentBlock(val sourceReadingOrderIndex: Int, val targetReadingOrderIndex: Int, val contentBlockId: Int, val startCharOffset: Int, val endCharOffset: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationFetchLocatorFromContentBlockRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("sourceReadingOrderIndex", this.sourceReadingOrderIndex)
            generator.writeMessageField("targetReadingOrderIndex", this.targetReadingOrderIndex)
            generator.writeMessageField("contentBlockId", this.contentBlockId)
            generator.writeMessageField("startCharOffset", this.startCharOffset)
            generator.writeMessageField("endCharOffset", this.endCharOffset)
        }
    }

    class EpubFetchLocatorFromHref(val publicationId: Int, val href: String, val baseHref: String?) : ReaderPublicationOutgoingRequest("IReaderPublicationEpubFetchLocatorFromHrefRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("href", this.href)
            generator.writeMessageField("baseHref", this.baseHref)
        }
    }

    class FetchLocatorForEntireDocument(val publicationId: Int, val documentIndex: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationFetchLocatorForEntireDocumentRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("documentIndex", this.documentIndex)
        }
    }

    class LocationFetchReaderDocuments(val publicationId: Int, val location: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationFetchReaderDocumentsRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("location", this.location)
        }
    }

    class FetchContentBlockTree(val publicationId: Int, val documentIndex: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationFetchContentBlockTreeRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("documentIndex", this.documentIndex)
        }
    }

    class FetchNavigationItemReferences(val publicationId: Int, val location: WebClientLocation, val options: FetchNavigationItemReferencesOptions) : ReaderPublicationOutgoingRequest("IReaderPublicationFetchNavigationItemReferencesRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("location", this.location)
            generator.writeMessageField("options", this.options)
        }
    }

    class ResourceStreamStart(val publicationId: Int, val path: String) : ReaderPublicationOutgoingRequest("IReaderPublicationResourceStreamStartRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("path", this.path)
        }
    }

    class ResourceStreamNext(val streamId: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationResourceStreamNextRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("streamId", this.streamId)
        }
    }

    class LocationCreateRange(val publicationId: Int, val start: WebClientLocation, val end: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationCreateRangeRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("start", this.start)
            generator.writeMessageField("end", this.end)
        }
    }

    class LocationCollapseToStart(val publicationId: Int, val location: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationCollapseToStartRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("location", this.location)
        }
    }

    class LocationCollapseToEnd(val publicationId: Int, val location: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationCollapseToEndRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("location", this.location)
        }
    }

    class LocationTextContent(val publicationId: Int, val location: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationTextContentRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("location", this.location)
        }
    }

    class LocationTextContentAfter(val publicationId: Int, val location: WebClientLocation, val startOffset: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationTextContentAfterRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("location", this.location)
            generator.writeMessageField("startOffset", this.startOffset)
        }
    }

    class LocationTextContentBefore(val publicationId: Int, val location: WebClientLocation, val endOffset: Int) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationTextContentBeforeRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("location", this.location)
            generator.writeMessageField("endOffset", this.endOffset)
        }
    }

    class LocationContains(val publicationId: Int, val location: WebClientLocation, val other: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationContainsRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("location", this.location)
            generator.writeMessageField("other", this.other)
        }
    }

    class LocationEquals(val publicationId: Int, val location: WebClientLocation, val other: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationEqualsRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("location", this.location)
            generator.writeMessageField("other", this.other)
        }
    }

    class LocationIntersects(val publicationId: Int, val location: WebClientLocation, val other: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationIntersectsRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("location", this.location)
            generator.writeMessageField("other", this.other)
        }
    }

    class LocationIsAfter(val publicationId: Int, val location: WebClientLocation, val other: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationIsAfterRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("location", this.location)
            generator.writeMessageField("other", this.other)
        }
    }

    class LocationIsBefore(val publicationId: Int, val location: WebClientLocation, val other: WebClientLocation) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationIsBeforeRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("location", this.location)
            generator.writeMessageField("other", this.other)
        }
    }

    class LocationFetchContentBlockTargets(val publicationId: Int, val location: WebClientLocation, val targetFetchMode: ContentBlockTargetFetchMode) : ReaderPublicationOutgoingRequest("IReaderPublicationLocationFetchContentBlockTargetsRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("location", this.location)
            generator.writeMessageField("targetFetchMode", this.targetFetchMode)
        }
    }

    class CreateEpubSyncMediaTimeline(val publicationId: Int, val timelineId: Int, val readerDocumentIndexes: List<Int>, val configuration: MediaOverlaySyncMediaTimelineConfiguration) : ReaderPublicationOutgoingRequest("IReaderPublicationCreateEpubSyncMediaTimelineRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("timelineId", this.timelineId)
            generator.writeMessageField("readerDocumentIndexes", this.readerDocumentIndexes)
            generator.writeMessageField("configuration", this.configuration)
        }
    }

    class CreateTtsSyncMediaTimeline(val publicationId: Int, val timelineId: Int, val readerDocumentIndexes: List<Int>, val highlightLayerId: Int?, val ttsSynthesizerId: Int, val rendererOptions: Map<String, String>?, val contentTransformOptions: Map<String, String>?) : ReaderPublicationOutgoingRequest("IReaderPublicationCreateTtsSyncMediaTimelineRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("timelineId", this.timelineId)
            generator.writeMessageField("readerDocumentIndexes", this.readerDocumentIndexes)
            generator.writeMessageField("highlightLayerId", this.highlightLayerId)
            generator.writeMessageField("ttsSynthesizerId", this.ttsSynthesizerId)
            generator.writeMessageField("rendererOptions", this.rendererOptions)
            generator.writeMessageField("contentTransformOptions", this.contentTransformOptions)
        }
    }

    class CreatePdfContentPositionTimeline(val publicationId: Int, val timelineId: Int, val readerDocumentIndexes: List<Int>) : ReaderPublicationOutgoingRequest("IReaderPublicationCreatePdfContentPositionTimelineRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("timelineId", this.timelineId)
            generator.writeMessageField("readerDocumentIndexes", this.readerDocumentIndexes)
        }
    }

    class CreateEpubContentPositionTimeline(val publicationId: Int, val timelineId: Int, val readerDocumentIndexes: List<Int>, val options: EpubContentPositionTimelineOptions) : ReaderPublicationOutgoingRequest("IReaderPublicationCreateEpubContentPositionTimelineRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("timelineId", this.timelineId)
            generator.writeMessageField("readerDocumentIndexes", this.readerDocumentIndexes)
            generator.writeMessageField("options", this.options)
        }
    }

    class StorageSetItems(val publicationId: Int, val storageAreaType: Any, val items: List<*>, val safe: Boolean) : ReaderPublicationOutgoingRequest("IReaderPublicationStorageSetItemsRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("storageAreaType", this.storageAreaType)
            generator.writeMessageField("items", this.items)
            generator.writeMessageField("safe", this.safe)
        }
    }
}
