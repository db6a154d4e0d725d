package app.search

import app.catalog.ItemSearchBinding
import kotlinx.coroutines.flow.FlowCollector

/** Shows each combined search result on the search screen. */
class PublicationManifest(private val viewModel: SearchViewModel) : FlowCollector<ItemSearchBinding> {
    override suspend fun emit(value: ItemSearchBinding) {
        viewModel.state.postValue(SearchState.ReadyState(value))
    }
}
