package app.ui.tabs

import com.google.android.material.tabs.TabLayout.Tab

// Object for default reselected handler

object DefaultTabReselectedHandler : (Tab) -> Unit {
    /**
     * TabSelectionListener always uses this; callers cannot replace the reselected callback.
     */
    override operator fun invoke(tab: Tab) {
        // Default no-op for reselected event
    }
}
