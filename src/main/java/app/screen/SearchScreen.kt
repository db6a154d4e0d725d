/*
 * Supplies the Search tab's root fragment to the navigation code.
 */
package app.screen

import androidx.fragment.app.FragmentFactory
import app.navigation3.FragmentCallback
import app.search.SearchFragment

/** The Search tab's root screen. */
class SearchScreen : FragmentCallback<SearchFragment> {
    /**
     * Ignores the factory and constructs the fragment directly.
     */
    override fun invoke(it: FragmentFactory): SearchFragment = SearchFragment()
}
