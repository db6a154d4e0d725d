// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readerpublication

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.readMessageValue
import com.telnetro.readingsystem.base.ContentBlockData
import com.telnetro.readingsystem.base.ContentBlockTargetData
import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.telnetro.readingsystem.base.NavigationItemTimelinePositionMapping
import com.telnetro.readingsystem.base.ReaderPublicationNavigationData
import com.telnetro.readingsystem.base.SyncMediaTimelineData
import com.telnetro.readingsystem.base.WebClientFetchNavigationItemReferencesResultData
import java.io.IOException
import locator.ContentLocator

/**
 * The response messages of the READER_PUBLICATION channel from the web client to the native side. Each variant's type string
 * ("IReaderPublication<Variant>Response") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class ReaderPublicationIncomingResponse(type: String) : NativeBridgeMessage(type) {

    class Navigation(val publicationNavigation: ReaderPublicationNavigationData) : ReaderPublicationIncomingResponse("IReaderPublicationNavigationResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Navigation {
                val publicationNavigationNode = node["publicationNavigation"] ?: throw IOException("JsonParser: Property missing when parsing Navigation: 'publicationNavigation'")
                val publicationNavigation: ReaderPublicationNavigationData = publicationNavigationNode.readMessageValue<ReaderPublicationNavigationData>()
                return Navigation(publicationNavigation = publicationNavigation)
            }
        }
    }

    class FetchLocatorFromNavigationItem(val locator: ContentLocator) : ReaderPublicationIncomingResponse("IReaderPublicationFetchLocatorFromNavigationItemResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchLocatorFromNavigationItem {
                val locatorNode = node["locator"] ?: throw IOException("JsonParser: Property missing when parsing FetchLocatorFromNavigationItem: 'locator'")
                val locator: ContentLocator = ContentLocator.parse(locatorNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing FetchLocatorFromNavigationItem: 'locator'. Actual: $locatorNode"))
                return FetchLocatorFromNavigationItem(locator = locator)
            }
        }
    }

    class FetchPublicationNavigationWithTimelinePositions(val publicationNavigation: ReaderPublicationNavigationData, val navItemTimelinePositionMappings: List<NavigationItemTimelinePositionMapping>) : ReaderPublicationIncomingResponse("IReaderPublicationFetchPublicationNavigationWithTimelinePositionsResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchPublicationNavigationWithTimelinePositions {
                val publicationNavigationNode = node["publicationNavigation"] ?: throw IOException("JsonParser: Property missing when parsing FetchPublicationNavigationWithTimelinePositions: 'publicationNavigation'")
                val publicationNavigation: ReaderPublicationNavigationData = publicationNavigationNode.readMessageValue<ReaderPublicationNavigationData>()
                val navItemTimelinePositionMappingsNode = node["navItemTimelinePositionMappings"] ?: throw IOException("JsonParser: Property missing when parsing FetchPublicationNavigationWithTimelinePositions: 'navItemTimelinePositionMappings'")
                val navItemTimelinePositionMappings: List<NavigationItemTimelinePositionMapping> = navItemTimelinePositionMappingsNode.readMessageValue<List<NavigationItemTimelinePositionMapping>>()
                return FetchPublicationNavigationWithTimelinePositions(publicationNavigation = publicationNavigation, navItemTimelinePositionMappings = navItemTimelinePositionMappings)
            }
        }
    }

    class FetchLocatorFromContentBlock(val locator: ContentLocator) : ReaderPublicationIncomingResponse("IReaderPublicationFetchLocatorFromContentBlockResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchLocatorFromContentBlock {
                val locatorNode = node["locator"] ?: throw IOException("JsonParser: Property missing when parsing FetchLocatorFromContentBlock: 'locator'")
                val locator: ContentLocator = ContentLocator.parse(locatorNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing FetchLocatorFromContentBlock: 'locator'. Actual: $locatorNode"))
                return FetchLocatorFromContentBlock(locator = locator)
            }
        }
    }

    class EpubFetchLocatorFromHref(val result: ContentLocator) : ReaderPublicationIncomingResponse("IReaderPublicationEpubFetchLocatorFromHrefResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): EpubFetchLocatorFromHref {
                val resultNode = node["result"] ?: throw IOException("JsonParser: Property missing when parsing EpubFetchLocatorFromHref: 'result'")
                val result: ContentLocator = ContentLocator.parse(resultNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing EpubFetchLocatorFromHref: 'result'. Actual: $resultNode"))
                return EpubFetchLocatorFromHref(result = result)
            }
        }
    }

    class FetchLocatorForEntireDocument(val locator: ContentLocator) : ReaderPublicationIncomingResponse("IReaderPublicationFetchLocatorForEntireDocumentResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchLocatorForEntireDocument {
                val locatorNode = node["locator"] ?: throw IOException("JsonParser: Property missing when parsing FetchLocatorForEntireDocument: 'locator'")
                val locator: ContentLocator = ContentLocator.parse(locatorNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing FetchLocatorForEntireDocument: 'locator'. Actual: $locatorNode"))
                return FetchLocatorForEntireDocument(locator = locator)
            }
        }
    }

    class LocationFetchReaderDocuments(val readerDocumentIndexes: List<Int>) : ReaderPublicationIncomingResponse("IReaderPublicationLocationFetchReaderDocumentsResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LocationFetchReaderDocuments {
                val readerDocumentIndexesNode = node["readerDocumentIndexes"] ?: throw IOException("JsonParser: Property missing when parsing LocationFetchReaderDocuments: 'readerDocumentIndexes'")
                val readerDocumentIndexes: List<Int> = readerDocumentIndexesNode.readMessageValue<List<Int>>()
                return LocationFetchReaderDocuments(readerDocumentIndexes = readerDocumentIndexes)
            }
        }
    }

    class FetchContentBlockTree(val contentBlocks: List<ContentBlockData>) : ReaderPublicationIncomingResponse("IReaderPublicationFetchContentBlockTreeResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchContentBlockTree {
                val contentBlocksNode = node["contentBlocks"] ?: throw IOException("JsonParser: Property missing when parsing FetchContentBlockTree: 'contentBlocks'")
                val contentBlocks: List<ContentBlockData> = contentBlocksNode.readMessageValue<List<ContentBlockData>>()
                return FetchContentBlockTree(contentBlocks = contentBlocks)
            }
        }
    }

    class FetchNavigationItemReferences(val result: WebClientFetchNavigationItemReferencesResultData) : ReaderPublicationIncomingResponse("IReaderPublicationFetchNavigationItemReferencesResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchNavigationItemReferences {
                val resultNode = node["result"] ?: throw IOException("JsonParser: Property missing when parsing FetchNavigationItemReferences: 'result'")
                val result: WebClientFetchNavigationItemReferencesResultData = resultNode.readMessageValue<WebClientFetchNavigationItemReferencesResultData>()
                return FetchNavigationItemReferences(result = result)
            }
        }
    }

    class ResourceStreamStart(val streamId: Int, val base64: String, val done: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationResourceStreamStartResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): ResourceStreamStart {
                val streamIdNode = node["streamId"] ?: throw IOException("JsonParser: Property missing when parsing ResourceStreamStart: 'streamId'")
                val streamId: Int = streamIdNode.asInt()
                val base64Node = node["base64"] ?: throw IOException("JsonParser: Property missing when parsing ResourceStreamStart: 'base64'")
                val base64: String = base64Node.asText()
                val doneNode = node["done"] ?: throw IOException("JsonParser: Property missing when parsing ResourceStreamStart: 'done'")
                val done: Boolean = doneNode.asBoolean()
                return ResourceStreamStart(streamId = streamId, base64 = base64, done = done)
            }
        }
    }

    class ResourceStreamNext(val base64: String, val done: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationResourceStreamNextResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): ResourceStreamNext {
                val base64Node = node["base64"] ?: throw IOException("JsonParser: Property missing when parsing ResourceStreamNext: 'base64'")
                val base64: String = base64Node.asText()
                val doneNode = node["done"] ?: throw IOException("JsonParser: Property missing when parsing ResourceStreamNext: 'done'")
                val done: Boolean = doneNode.asBoolean()
                return ResourceStreamNext(base64 = base64, done = done)
            }
        }
    }

    class LocationCreateRange(val result: ContentLocator) : ReaderPublicationIncomingResponse("IReaderPublicationLocationCreateRangeResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LocationCreateRange {
                val resultNode = node["result"] ?: throw IOException("JsonParser: Property missing when parsing LocationCreateRange: 'result'")
                val result: ContentLocator = ContentLocator.parse(resultNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing LocationCreateRange: 'result'. Actual: $resultNode"))
                return LocationCreateRange(result = result)
            }
        }
    }

    class LocationCollapseToStart(val result: ContentLocator) : ReaderPublicationIncomingResponse("IReaderPublicationLocationCollapseToStartResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LocationCollapseToStart {
                val resultNode = node["result"] ?: throw IOException("JsonParser: Property missing when parsing LocationCollapseToStart: 'result'")
                val result: ContentLocator = ContentLocator.parse(resultNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing LocationCollapseToStart: 'result'. Actual: $resultNode"))
                return LocationCollapseToStart(result = result)
            }
        }
    }

    class LocationCollapseToEnd(val result: ContentLocator) : ReaderPublicationIncomingResponse("IReaderPublicationLocationCollapseToEndResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LocationCollapseToEnd {
                val resultNode = node["result"] ?: throw IOException("JsonParser: Property missing when parsing LocationCollapseToEnd: 'result'")
                val result: ContentLocator = ContentLocator.parse(resultNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing LocationCollapseToEnd: 'result'. Actual: $resultNode"))
                return LocationCollapseToEnd(result = result)
            }
        }
    }

    class LocationTextContent(val result: String?) : ReaderPublicationIncomingResponse("IReaderPublicationLocationTextContentResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LocationTextContent {
                val resultNode = node["result"]?.takeUnless { it.isNull }
                val result: String? = resultNode?.let { it.asText() }
                return LocationTextContent(result = result)
            }
        }
    }

    class LocationTextContentAfter(val result: String?) : ReaderPublicationIncomingResponse("IReaderPublicationLocationTextContentAfterResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LocationTextContentAfter {
                val resultNode = node["result"]?.takeUnless { it.isNull }
                val result: String? = resultNode?.let { it.asText() }
                return LocationTextContentAfter(result = result)
            }
        }
    }

    class LocationTextContentBefore(val result: String?) : ReaderPublicationIncomingResponse("IReaderPublicationLocationTextContentBeforeResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LocationTextContentBefore {
                val resultNode = node["result"]?.takeUnless { it.isNull }
                val result: String? = resultNode?.let { it.asText() }
                return LocationTextContentBefore(result = result)
            }
        }
    }

    class LocationContains(val result: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationLocationContainsResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LocationContains {
                val resultNode = node["result"] ?: throw IOException("JsonParser: Property missing when parsing LocationContains: 'result'")
                val result: Boolean = resultNode.asBoolean()
                return LocationContains(result = result)
            }
        }
    }

    class LocationEquals(val result: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationLocationEqualsResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LocationEquals {
                val resultNode = node["result"] ?: throw IOException("JsonParser: Property missing when parsing LocationEquals: 'result'")
                val result: Boolean = resultNode.asBoolean()
                return LocationEquals(result = result)
            }
        }
    }

    class LocationIntersects(val result: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationLocationIntersectsResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LocationIntersects {
                val resultNode = node["result"] ?: throw IOException("JsonParser: Property missing when parsing LocationIntersects: 'result'")
                val result: Boolean = resultNode.asBoolean()
                return LocationIntersects(result = result)
            }
        }
    }

    class LocationIsAfter(val result: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationLocationIsAfterResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LocationIsAfter {
                val resultNode = node["result"] ?: throw IOException("JsonParser: Property missing when parsing LocationIsAfter: 'result'")
                val result: Boolean = resultNode.asBoolean()
                return LocationIsAfter(result = result)
            }
        }
    }

    class LocationIsBefore(val result: Boolean) : ReaderPublicationIncomingResponse("IReaderPublicationLocationIsBeforeResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LocationIsBefore {
                val resultNode = node["result"] ?: throw IOException("JsonParser: Property missing when parsing LocationIsBefore: 'result'")
                val result: Boolean = resultNode.asBoolean()
                return LocationIsBefore(result = result)
            }
        }
    }

    class LocationFetchContentBlockTargets(val contentBlockTargets: List<ContentBlockTargetData>) : ReaderPublicationIncomingResponse("IReaderPublicationLocationFetchContentBlockTargetsResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LocationFetchContentBlockTargets {
                val contentBlockTargetsNode = node["contentBlockTargets"] ?: throw IOException("JsonParser: Property missing when parsing LocationFetchContentBlockTargets: 'contentBlockTargets'")
                val contentBlockTargets: List<ContentBlockTargetData> = contentBlockTargetsNode.readMessageValue<List<ContentBlockTargetData>>()
                return LocationFetchContentBlockTargets(contentBlockTargets = contentBlockTargets)
            }
        }
    }

    class CreateEpubSyncMediaTimeline(val syncMediaTimelineData: SyncMediaTimelineData) : ReaderPublicationIncomingResponse("IReaderPublicationCreateEpubSyncMediaTimelineResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): CreateEpubSyncMediaTimeline {
                val syncMediaTimelineDataNode = node["syncMediaTimelineData"] ?: throw IOException("JsonParser: Property missing when parsing CreateEpubSyncMediaTimeline: 'syncMediaTimelineData'")
                val syncMediaTimelineData: SyncMediaTimelineData = syncMediaTimelineDataNode.readMessageValue<SyncMediaTimelineData>()
                return CreateEpubSyncMediaTimeline(syncMediaTimelineData = syncMediaTimelineData)
            }
        }
    }

    class CreateTtsSyncMediaTimeline(val syncMediaTimelineData: SyncMediaTimelineData) : ReaderPublicationIncomingResponse("IReaderPublicationCreateTtsSyncMediaTimelineResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): CreateTtsSyncMediaTimeline {
                val syncMediaTimelineDataNode = node["syncMediaTimelineData"] ?: throw IOException("JsonParser: Property missing when parsing CreateTtsSyncMediaTimeline: 'syncMediaTimelineData'")
                val syncMediaTimelineData: SyncMediaTimelineData = syncMediaTimelineDataNode.readMessageValue<SyncMediaTimelineData>()
                return CreateTtsSyncMediaTimeline(syncMediaTimelineData = syncMediaTimelineData)
            }
        }
    }

    class CreatePdfContentPositionTimeline(val timelineLength: Int, val serializedData: String, val unit: ContentPositionTimelineUnit) : ReaderPublicationIncomingResponse("IReaderPublicationCreatePdfContentPositionTimelineResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): CreatePdfContentPositionTimeline {
                val timelineLengthNode = node["timelineLength"] ?: throw IOException("JsonParser: Property missing when parsing CreatePdfContentPositionTimeline: 'timelineLength'")
                val timelineLength: Int = timelineLengthNode.asInt()
                val serializedDataNode = node["serializedData"] ?: throw IOException("JsonParser: Property missing when parsing CreatePdfContentPositionTimeline: 'serializedData'")
                val serializedData: String = serializedDataNode.asText()
                val unitNode = node["unit"] ?: throw IOException("JsonParser: Property missing when parsing CreatePdfContentPositionTimeline: 'unit'")
                val unit: ContentPositionTimelineUnit = unitNode.readMessageValue<ContentPositionTimelineUnit>()
                return CreatePdfContentPositionTimeline(timelineLength = timelineLength, serializedData = serializedData, unit = unit)
            }
        }
    }

    class CreateEpubContentPositionTimeline(val timelineLength: Int, val serializedData: String, val unit: ContentPositionTimelineUnit) : ReaderPublicationIncomingResponse("IReaderPublicationCreateEpubContentPositionTimelineResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): CreateEpubContentPositionTimeline {
                val timelineLengthNode = node["timelineLength"] ?: throw IOException("JsonParser: Property missing when parsing CreateEpubContentPositionTimeline: 'timelineLength'")
                val timelineLength: Int = timelineLengthNode.asInt()
                val serializedDataNode = node["serializedData"] ?: throw IOException("JsonParser: Property missing when parsing CreateEpubContentPositionTimeline: 'serializedData'")
                val serializedData: String = serializedDataNode.asText()
                val unitNode = node["unit"] ?: throw IOException("JsonParser: Property missing when parsing CreateEpubContentPositionTimeline: 'unit'")
                val unit: ContentPositionTimelineUnit = unitNode.readMessageValue<ContentPositionTimelineUnit>()
                return CreateEpubContentPositionTimeline(timelineLength = timelineLength, serializedData = serializedData, unit = unit)
            }
        }
    }

    class StorageSetItems() : ReaderPublicationIncomingResponse("IReaderPublicationStorageSetItemsResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): StorageSetItems {
                return StorageSetItems()
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> ReaderPublicationIncomingResponse> = mapOf(
            "IReaderPublicationNavigationResponse" to Navigation::parse,
            "IReaderPublicationFetchLocatorFromNavigationItemResponse" to FetchLocatorFromNavigationItem::parse,
            "IReaderPublicationFetchPublicationNavigationWithTimelinePositionsResponse" to FetchPublicationNavigationWithTimelinePositions::parse,
            "IReaderPublicationFetchLocatorFromContentBlockResponse" to FetchLocatorFromContentBlock::parse,
            "IReaderPublicationEpubFetchLocatorFromHrefResponse" to EpubFetchLocatorFromHref::parse,
            "IReaderPublicationFetchLocatorForEntireDocumentResponse" to FetchLocatorForEntireDocument::parse,
            "IReaderPublicationLocationFetchReaderDocumentsResponse" to LocationFetchReaderDocuments::parse,
            "IReaderPublicationFetchContentBlockTreeResponse" to FetchContentBlockTree::parse,
            "IReaderPublicationFetchNavigationItemReferencesResponse" to FetchNavigationItemReferences::parse,
            "IReaderPublicationResourceStreamStartResponse" to ResourceStreamStart::parse,
            "IReaderPublicationResourceStreamNextResponse" to ResourceStreamNext::parse,
            "IReaderPublicationLocationCreateRangeResponse" to LocationCreateRange::parse,
            "IReaderPublicationLocationCollapseToStartResponse" to LocationCollapseToStart::parse,
            "IReaderPublicationLocationCollapseToEndResponse" to LocationCollapseToEnd::parse,
            "IReaderPublicationLocationTextContentResponse" to LocationTextContent::parse,
            "IReaderPublicationLocationTextContentAfterResponse" to LocationTextContentAfter::parse,
            "IReaderPublicationLocationTextContentBeforeResponse" to LocationTextContentBefore::parse,
            "IReaderPublicationLocationContainsResponse" to LocationContains::parse,
            "IReaderPublicationLocationEqualsResponse" to LocationEquals::parse,
            "IReaderPublicationLocationIntersectsResponse" to LocationIntersects::parse,
            "IReaderPublicationLocationIsAfterResponse" to LocationIsAfter::parse,
            "IReaderPublicationLocationIsBeforeResponse" to LocationIsBefore::parse,
            "IReaderPublicationLocationFetchContentBlockTargetsResponse" to LocationFetchContentBlockTargets::parse,
            "IReaderPublicationCreateEpubSyncMediaTimelineResponse" to CreateEpubSyncMediaTimeline::parse,
            "IReaderPublicationCreateTtsSyncMediaTimelineResponse" to CreateTtsSyncMediaTimeline::parse,
            "IReaderPublicationCreatePdfContentPositionTimelineResponse" to CreatePdfContentPositionTimeline::parse,
            "IReaderPublicationCreateEpubContentPositionTimelineResponse" to CreateEpubContentPositionTimeline::parse,
            "IReaderPublicationStorageSetItemsResponse" to StorageSetItems::parse,
        )
    }
}
