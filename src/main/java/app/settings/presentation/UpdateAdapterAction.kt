/*
 * Shows or hides the add-profile adapter inside the profiles concat adapter, depending on
 * profileAddAllowed.
 */
package app.settings.presentation

import app.ui.list.RecyclerViewUtils
import app.profile.ui.ProfilesViewData

internal class UpdateAdapterAction(
    private val fragment: SettingsFragment,
    private val config: ProfilesViewData
) : () -> Unit {
    override fun invoke() {
        val concatAdapter = fragment.profilesConcatAdapter
        val initialLoginVisible = config.profileAddAllowed
        val addProfileAdapter = fragment.addProfileAdapter
        if (initialLoginVisible) {
            // Adds the adapter only when absent, so repeated calls do not duplicate it.
            RecyclerViewUtils.addAdapterIfAbsent(concatAdapter, addProfileAdapter, null)
        } else {
            concatAdapter.removeAdapter(addProfileAdapter)
        }
    }
}
