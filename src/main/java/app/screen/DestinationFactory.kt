package app.screen

import android.content.Context
import android.content.Intent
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

    /** Where the app's content starts: My Books, expanded. */
    @JvmStatic
    fun defaultDestination(): RouteDestination = RouteDestination(screen = DefaultScreenFactory())

    /** A screen of another app, opened with [intent]. */
    @JvmStatic
    fun intentDestination(intent: Intent): IntentProvider =
        IntentProvider(object : app.navigation3.IntentProvider {
            override fun createIntent(context: Context): Intent = intent
        })
}
