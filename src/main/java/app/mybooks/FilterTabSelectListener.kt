/*
 * Handles a filter tab: restyles its text as de-emphasized and publishes the filter matching its
 * position to the view model.
 */
package app.mybooks

import com.google.android.material.tabs.TabLayout
import no.rensavo.presentation.common.view.setTabTextAppearance
import no.rensavo.R

class FilterTabSelectListener(
    private val fragment: MyBooksExpandedFragment
) : (TabLayout.Tab) -> Unit {

    override fun invoke(tab: TabLayout.Tab) {
        tab.setTabTextAppearance(R.style.TabTextAppearanceDeEmphasized)

        val viewModel = fragment.viewModel
        // The tab position indexes filterTypes directly, so the tab order must match that list.
        val filter = MyBooksExpandedFragment.filterTypes[tab.position]

        viewModel.statusFilter.value = filter
    }
}
