/*
 * Adapts TabLayout's three-callback listener to lambdas: selection calls the required onSelected,
 * unselection calls an optional handler that defaults to a no-op, and reselection always calls the
 * no-op default.
 */
package app.ui.tabs

import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab

class TabSelectionListener(
    onTabUnselected: (Tab) -> Unit = DefaultTabUnselectedHandler,
    private val onSelected: (Tab) -> Unit
) : OnTabSelectedListener {

    private val onUnselected: (Tab) -> Unit = onTabUnselected

    /**
     * The constructor has no parameter for this handler, so reselecting a tab never does anything.
     */
    private val onReselected: (Tab) -> Unit = DefaultTabReselectedHandler

    override fun onTabReselected(tab: Tab) {
        onReselected(tab)
    }

    override fun onTabSelected(tab: Tab) {
        onSelected(tab)
    }

    override fun onTabUnselected(tab: Tab) {
        onUnselected(tab)
    }
}
