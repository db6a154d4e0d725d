package app.screen

import androidx.core.os.bundleOf
import com.github.terrakok.cicerone.Screen
import manage.ManageProfileAction
import manage.ManageProfileEntryPoint
import profile.manage.ManageProfilesFragment

/** Builds the destinations several parts open. */
object DestinationFactory {
    /** The profile picker, opened from [entryPoint] for [action]. */
    @JvmStatic
    fun entryDestination(entryPoint: ManageProfileEntryPoint, action: ManageProfileAction): Screen =
        RouteDestination(tag = "ManageProfiles", screen = { _ ->
            ManageProfilesFragment().apply {
                arguments = bundleOf("entry_point" to entryPoint, "screen_mode" to action)
            }
        })
}
