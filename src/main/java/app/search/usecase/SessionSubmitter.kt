/*
 * Passes a search query to the writer with the session's navigation state.
 */
package app.search.usecase

import app.navigation2.SessionNavigationHolder
import kotlinx.coroutines.flow.first
import search.SearchQueryWriter

class SessionSubmitter(
    private val writer: SearchQueryWriter,
    private val configProvider: SessionNavigationHolder
) {
    suspend fun submit(query: String) {
        // first() suspends until the flow emits, then stops collecting.
        configProvider.createNavigationState().first().let {
            writer.resolve(it, query)
        }
    }
}
