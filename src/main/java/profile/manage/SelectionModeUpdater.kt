/*
 * Runs after a profile list is submitted and sets the adapter's add option from that data,
 * refreshing the adapter only when the value changes.
 */
package profile.manage

import app.profile.ui.ProfilesViewData

internal class SelectionModeUpdater(
    private val fragment: ManageProfilesFragment,
    private val data: ProfilesViewData
) : () -> Unit {
    override fun invoke() {
        val isFeatureVisible = data.profileAddAllowed

        with(fragment.profilesAdapter) {
            if (addAllowed != isFeatureVisible) {
                addAllowed = isFeatureVisible
                refresh()
            }
        }
    }
}
