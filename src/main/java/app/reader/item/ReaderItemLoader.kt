/*
 * Fetches the reader item saved for the current navigation context, keyed by the first id that
 * context's flow emits.
 */
package app.reader.item

import kotlinx.coroutines.flow.first
import app.navigation2.SessionNavigationHolder
import app.progress4.AccountSettingsStore

class ReaderItemLoader(
    private val contextProvider: SessionNavigationHolder,
    private val itemRepository: AccountSettingsStore
) {

    suspend fun loadReaderItem(): ReaderItem? {
        val contextId = contextProvider.createNavigationState().first()
        return itemRepository.getItem(contextId)
    }

}
