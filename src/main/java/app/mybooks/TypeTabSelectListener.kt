/*
 * Maps a tab position to a content type and, only when it differs from the current sort filter,
 * signals the secondary page state and updates the filter.
 */
package app.mybooks

import app.livedata.postUnit
import com.google.android.material.tabs.TabLayout

class TypeTabSelectListener(
    private val fragment: MyBooksExpandedFragment
) : (TabLayout.Tab) -> Unit {

    override fun invoke(tab: TabLayout.Tab) {
        val viewModel = fragment.viewModel
        val selectedType = MyBooksExpandedFragment.contentTypes[tab.position]

        // Reselecting the current type does nothing, so the secondary page state is signalled only
        // on a real type change.
        if (selectedType != viewModel.sortFilter.value) {
            viewModel.secondaryPageState.postUnit()
            viewModel.sortFilter.value = selectedType
        }
    }
}
