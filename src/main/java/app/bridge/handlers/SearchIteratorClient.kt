/*
 * Pulls results of a document search over the READER_DOCUMENT_SEARCH bridge channel: one item, a
 * given count, or everything remaining. Each method builds an outgoing iterator request keyed by
 * searchId, sends it through requireInput(), suspends on await until the reply arrives, and casts
 * that reply to the matching incoming response type. The search registry is held separately and
 * read through searchAgents.
 */
package app.bridge.handlers

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.search.SearchIncomingResponse
import com.telnetro.nativebridge.message.search.SearchOutgoingRequest
import com.telnetro.readingsystem.base.SearchResultItem
import search2.SearchAgentRegistry

internal class SearchIteratorClient(
) : BridgeChannel() {

    val channelId = NativeBridgeChannelId.READER_DOCUMENT_SEARCH

    /**
     * Unset until assigned from outside, and reading it directly before then throws, so code that
     * may run early goes through searchAgents.
     */
    internal lateinit var search: SearchAgentRegistry

    /** The registry once the engine has set it; notifications before that have no agent to reach. */
    internal val searchAgents: SearchAgentRegistry?
        get() = if (::search.isInitialized) search else null

    suspend fun nextItem(searchId: Int): SearchResultItem? {
        val request = SearchOutgoingRequest.IteratorNext(
            searchId = searchId,
        )

        // The hard cast means a reply of any other response type throws ClassCastException rather
        // than returning.
        val response = requireInput()
            .sendRequest(request, channelId)
            .await() as SearchIncomingResponse.IteratorNext

        return response.item
    }

    suspend fun takeItems(searchId: Int, count: Int): List<SearchResultItem> {
        val request = SearchOutgoingRequest.IteratorTake(
            searchId = searchId,
            count = count,
        )

        val response = requireInput()
            .sendRequest(request, channelId)
            .await() as SearchIncomingResponse.IteratorTake

        return response.items
    }

    suspend fun takeRemaining(searchId: Int): List<SearchResultItem> {
        val request = SearchOutgoingRequest.IteratorTakeRemaining(
            searchId = searchId,
        )

        val response = requireInput()
            .sendRequest(request, channelId)
            .await() as SearchIncomingResponse.IteratorTakeRemaining

        return response.items
    }
}
