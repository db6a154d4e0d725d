/*
 * Stateless tab callback that applies the emphasized text appearance, the counterpart of the
 * de-emphasized style FilterTabSelectListener sets.
 */
package app.mybooks

import com.google.android.material.tabs.TabLayout
import no.rensavo.presentation.common.view.setTabTextAppearance
import no.rensavo.R

object TabStyleApplier : (TabLayout.Tab) -> Unit {
    override fun invoke(tab: TabLayout.Tab) {
        tab.setTabTextAppearance(R.style.TabTextAppearanceEmphasized)
    }
}
