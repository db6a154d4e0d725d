package reader

import kotlinx.coroutines.flow.firstOrNull

class WithActiveItemTitle(
    val viewModel: ReaderViewModel,
    val callback: (String) -> Unit,
){
    suspend fun invoke() {
        // The release open in the reader, as the reader sync manager follows it.
        val release = viewModel.fetchRelease.source.observeState()
            .firstOrNull()

        release?.let {
            callback(it.release.title)
        }
    }
}
