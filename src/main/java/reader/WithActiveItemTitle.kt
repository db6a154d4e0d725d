package reader

import app.catalog.ReleaseSelectionCriteria
import app.reader3.ActiveReleaseFlatMap
import app.reader3.ReleaseIdFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.transformLatest

class WithActiveItemTitle(
    val viewModel: ReaderViewModel,
    val callback: (String) -> Unit,
){
    suspend fun invoke() {
        val criteria = ReleaseSelectionCriteria(null, null, 11775)
        val repository = viewModel.positionStore.repository
        val releaseIds = repository.releaseIds.observe()
        val release = ReleaseIdFlow(releaseIds)
            .transformLatest(ActiveReleaseFlatMap(null, repository, criteria))
            .firstOrNull()

        release?.let {
            callback(it.release.title)
        }
    }
}
