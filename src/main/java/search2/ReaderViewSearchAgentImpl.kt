/*
 * Holds one search agent's state: the annotations drawn for search results, grouped per document
 * under a ManifestEntry, a reverse map from annotation to result item, and the styling options
 * chosen per item. SearchAgentRegistry fills and empties annotationsByRange and itemsByAnnotation
 * as results arrive or are removed. The option setters here restyle annotations that already exist
 * and also record the options, so annotations created later pick them up. setSearchQuery only
 * passes a query id to the bridge, and a null query or one of another implementation is sent as a
 * null id.
 */
package search2

import app.bridge.handlers.SearchIteratorClient
import app.webbridge.NativeBridge
import app.storage.counters.AgentIdCounter
import com.telnetro.nativebridge.message.search.SearchOutgoingNotification
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.base.SearchResultItem
import com.telnetro.readingsystem.search.ReaderDocumentSearchQuery
import com.telnetro.readingsystem.search.ReaderViewSearchAgent

internal class ReaderViewSearchAgentImpl(
    private val searchChannel: SearchIteratorClient,
    val annotationLayer: ReaderViewAnnotationLayer
) : ReaderViewSearchAgent {
    /**
     * Each agent takes the next value of a shared counter; the registry keys its agents by this
     * id, and every bridge message about the agent carries it.
     */
    val agentId: Int = AgentIdCounter.nextId++
    val annotationsByRange = mutableMapOf<ManifestEntry, MutableMap<SearchResultItem, ReaderViewAnnotation>>()
    val itemsByAnnotation = mutableMapOf<ReaderViewAnnotation, SearchResultItem>()
    val optionsByItem = mutableMapOf<SearchResultItem, ReaderViewAnnotationOptions>()

    override fun clearAllSearchResultItemAnnotationOptions() {
        val items = optionsByItem.keys

        // items is a live view of the keys, so the clear below must come after this loop; cleared
        // first, no annotation would match and none would be reset.
        annotationsByRange.map { it.value }.forEach { annotations ->
            val filtered = annotations.filter { items.contains(it.key) }
            filtered.values.forEach { it.options = null }
        }

        optionsByItem.clear()
    }

    override fun getSearchResultItemByAnnotation(annotation: ReaderViewAnnotation): SearchResultItem? {
        return itemsByAnnotation[annotation]
    }

    override fun setSearchQuery(query: ReaderDocumentSearchQuery?) {
        (searchChannel.notificationChannel as NativeBridge).sendNotification(
            SearchOutgoingNotification.AgentSetQuery(agentId, (query as? SearchQueryImpl)?.queryId),
            searchChannel.channelId
        )
    }

    override fun setSearchResultItemAnnotationOptions(
        searchResultItems: List<SearchResultItem>,
        options: ReaderViewAnnotationOptions
    ) {
        searchResultItems.forEach {
            // Stored even for items that have no annotation yet, so addSearchResults can apply
            // these options when it creates one.
            optionsByItem[it] = options
        }

        annotationsByRange.map { it.value }.forEach { annotations ->
            val filtered = annotations.filter { searchResultItems.contains(it.key) }
            filtered.values.forEach {
                it.options = options
            }
        }
    }
}
