/*
 * Tracks live search agents by id, routes result updates from the bridge to them, and turns agent
 * and query lifecycle calls into notifications on the search channel. createReaderViewSearchAgent
 * registers an agent before announcing it, so results that addSearchResults later receives for
 * that id find it; results for unknown ids are dropped. Each document's results become annotations
 * on the agent's layer, stored under a ManifestEntry of publication and document index.
 * removeSearchResults destroys them by that same key. destroyReaderViewSearchAgent clears the
 * agent's layer and forgets the agent before telling the bridge.
 */
package search2

import android.util.Log
import app.bridge.handlers.SearchIteratorClient
import app.webbridge.NativeBridge
import com.telnetro.nativebridge.message.search.SearchOutgoingNotification
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayer
import com.telnetro.readingsystem.base.SearchResultItem
import com.telnetro.readingsystem.base.TextSearchQueryOptions
import com.telnetro.readingsystem.base.WebViewLogLevel
import com.telnetro.readingsystem.exception.ViewAnnotationLayerDestroyedException
import com.telnetro.readingsystem.search.ReaderDocumentSearch
import com.telnetro.readingsystem.search.ReaderDocumentSearchQuery
import com.telnetro.readingsystem.search.ReaderViewSearchAgent

internal class SearchAgentRegistry(private val searchChannel: SearchIteratorClient) : ReaderDocumentSearch {

    private val agents = mutableMapOf<Int, ReaderViewSearchAgentImpl>()


    fun addSearchResults(
        agentId: Int,
        publicationId: Int,
        documentIndex: Int,
        items: List<SearchResultItem>
    ) {
        // A destroyed layer is logged if the log level allows it, any other exception is
        // swallowed, and in both cases no map is stored for the document.
        agents[agentId]?.let { agent ->
            try {
                val annotations = mutableMapOf<SearchResultItem, ReaderViewAnnotation>()
                items.forEach { item ->
                    agent.annotationLayer.createAnnotation(item.locator).also {
                        // Options set earlier through setSearchResultItemAnnotationOptions reach
                        // the new annotation; an item without stored options gets null.
                        it.options = agent.optionsByItem[item]
                        agent.itemsByAnnotation[it] = item
                        annotations[item] = it
                    }
                }
                // Reached only when every item got an annotation; a later call for the same
                // document replaces this map.
                agent.annotationsByRange[ManifestEntry(publicationId, documentIndex)] = annotations
            } catch (error: ViewAnnotationLayerDestroyedException) {
                // Compares enum order: ERROR itself and any level declared before it log, while
                // levels declared after ERROR stay silent.
                if (TelnetroReaderFramework.webViewLogLevel.ordinal <= WebViewLogLevel.ERROR.ordinal) {
                    Log.e(
                        "TelnetroReaderFramework",
                        "Cannot use a destroyed annotation layer with a search agent"
                    )
                }
            } catch (error: Exception) {
                // No-op
            }

        }
    }

    fun removeSearchResults(agentId: Int, publicationId: Int, documentIndex: Int) {
        agents[agentId]?.let { agent ->
            agent.annotationsByRange[ManifestEntry(publicationId, documentIndex)]?.forEach {
                agent.itemsByAnnotation.remove(it.value)
                agent.annotationLayer.destroyAnnotation(it.value)
            }
            // Removing a document that holds no stored results changes nothing.
            agent.annotationsByRange.remove(ManifestEntry(publicationId, documentIndex))
        }
    }

    override fun createReaderViewSearchAgent(annotationLayer: ReaderViewAnnotationLayer): ReaderViewSearchAgent {
        val agent = ReaderViewSearchAgentImpl(searchChannel, annotationLayer)
        // Registered before CreateAgent is sent, so results the bridge addresses to this id can
        // already be matched.
        agents[agent.agentId] = agent
        (searchChannel.notificationChannel as NativeBridge).sendNotification(
            SearchOutgoingNotification.CreateAgent((agent.agentId)),
            searchChannel.channelId
        )
        return agent
    }

    override fun createTextQuery(
        queryString: String,
        options: TextSearchQueryOptions
    ): ReaderDocumentSearchQuery {
        // The query text and options are sent to the bridge under the new query id, and the
        // returned object only carries that id.
        val query = SearchQueryImpl(searchChannel)
        (searchChannel.notificationChannel as NativeBridge).sendNotification(
            SearchOutgoingNotification.CreateTextQuery(
                query.queryId,
                queryString,
                options
            ),
            searchChannel.channelId
        )
        return query
    }


    override fun destroyReaderViewSearchAgent(agent: ReaderViewSearchAgent) {
        // An agent of another implementation is ignored and no notification is sent.
        if (agent !is ReaderViewSearchAgentImpl) {
            return
        }

        val agentId = agent.agentId

        // The lookup goes through the registry, so for an agent already removed this step is
        // skipped, yet DestroyAgent is still sent.
        agents[agentId]?.annotationLayer?.destroyAllAnnotations()
        agents.remove(agentId)

        (searchChannel.notificationChannel as NativeBridge).sendNotification(
            SearchOutgoingNotification.DestroyAgent(agentId),
            searchChannel.channelId
        )
    }
}
