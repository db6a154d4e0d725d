/*
 * Supplies the Browse tab's root fragment to the navigation code.
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import app.navigation3.FragmentCallback
import browse.BrowseFragment

/** The Browse tab's root screen. */
class BrowseScreen : FragmentCallback<BrowseFragment> {
    /**
     * Ignores the factory and constructs the fragment directly.
     */
    override fun invoke(it: FragmentFactory): BrowseFragment = BrowseFragment()
}
