/*
 * Turns the reselected tab's menu id into a route to that tab's first screen and passes it to the
 * Home router as a sub-navigation action; an id with no case gives no route, and nothing is sent.
 */
package handlers

import android.view.MenuItem
import app.screen.BrowseScreen
import app.screen.RouteDestination
import app.screen.SearchScreen
import app.screen.WishlistCollectionScreen
import app.search.SearchFragment
import browse.BrowseFragment
import com.google.android.material.navigation.NavigationBarView
import home.HomeFragment
import no.rensavo.R
import presentation.editable.ReleaseCollectionFragment

/** Tapping the selected Home tab again takes its container back to the tab's first screen. */
class FragmentHolder(@JvmField val fragment: HomeFragment) : NavigationBarView.OnItemReselectedListener {
    override fun onNavigationItemReselected(item: MenuItem) {
        val viewModel = fragment.viewModel
        val route = when (item.itemId) {
            R.id.navigation_browse -> RouteDestination(null, BrowseFragment.TAG, BrowseScreen(), 1)
            // The My Books route comes from the view model's factory instead of being built here.
            R.id.navigation_my_books -> viewModel.myBooksViewFactory.createView()
            R.id.navigation_search -> RouteDestination(null, SearchFragment.TAG, SearchScreen(), 1)
            R.id.navigation_wishlist -> RouteDestination(null, ReleaseCollectionFragment.TAG, WishlistCollectionScreen(), 1)
            else -> null
        }
        // A null route, from an unknown tab id, is dropped.
        route?.let { viewModel.router.sendSubNavAction(it) }
    }
}
