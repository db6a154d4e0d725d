/*
 * Turns each emitted list of release alternates into AlternateItem entries inside
 * BaseViewModel2.runOnMain. The entry whose id equals the "release_id" argument is marked
 * selected, and the list is stored in saved state under ALT_KEY.
 */
package release.details

import app.base.BaseViewModel2
import app.browse.AlternateItem
import app.catalog.ReleaseAlternate
import kotlinx.coroutines.flow.FlowCollector

class AlternatesCollector(
    private val viewModel: ReleaseDetailsContainerViewModel
) : FlowCollector<List<ReleaseAlternate>> {
    override suspend fun emit(value: List<ReleaseAlternate>) {
        val list = value
        val model = viewModel
        BaseViewModel2.runOnMain {
            val savedState = model.savedState
            val items = list.map {
                AlternateItem(it.id, it.type, it.id == BaseViewModel2.requireArgument<String>(model.savedState, "release_id"))
            }
            savedState.set(ReleaseDetailsContainerViewModel.ALT_KEY, items)
        }
    }
}
