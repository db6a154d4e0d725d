package app.ui.tabs

import com.google.android.material.tabs.TabLayout.Tab

/**
 * Shared no-op used as TabSelectionListener's default unselected callback.
 */
object DefaultTabUnselectedHandler : (Tab) -> Unit {
    override operator fun invoke(tab: Tab) {
        // Default no-op for unselected event
    }
}
