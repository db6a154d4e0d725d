/*
 * Handles taps on the bottom navigation menu and reacts differently to a repeat tap on the
 * selected item than to a tap on another item. A repeat tap builds a route for that item's screen
 * and navigates to it, returning true. A tap on a different item tracks a SectionSelected event
 * and switches the navigator's section, returning false. Both paths reach the view model through
 * the HomeFragment held by one of bottomNav's listeners, and both map each of the same four item
 * ids to the same section.
 */
package navigation

import android.view.MenuItem
import androidx.appcompat.view.menu.MenuBuilder
import app.action.UserAction
import app.screen.BrowseScreen
import app.screen.RouteDestination
import app.screen.SearchScreen
import app.screen.SelectedItemHandler
import app.screen.WishlistCollectionScreen
import app.search.SearchFragment
import browse.BrowseFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import handlers.FragmentHolder
import home.HomeFragment
import presentation.editable.ReleaseCollectionFragment
import section.NavSection

class NavigationListener(private val bottomNav: BottomNavigationView) : MenuBuilder.Callback {

    override fun onMenuModeChange(menu: MenuBuilder) = Unit
    /**
     * A tap counts as a repeat only when a reselected listener exists and the tapped id equals
     * selectedItemId; otherwise, even with that listener null, it is handled as a new selection.
     */
    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val fragmentHolder = bottomNav.reselectedListener
        return if (fragmentHolder != null && item.itemId == bottomNav.selectedItemId) {
            // The already selected item was tapped again
            val fragment = (fragmentHolder as FragmentHolder).fragment as HomeFragment
            when (item.itemId) {
                2131362619 -> {
                    val viewModel = fragment.viewModel
                    val route = RouteDestination(null, BrowseFragment.TAG, BrowseScreen(), 1)
                    viewModel.navigator.navigate(route)
                }
                2131362621 -> {
                    val viewModel = fragment.viewModel
                    // This is the only item whose route comes from a provider rather than from a
                    // fixed RouteDestination.
                    val route = viewModel.myBooksRouteProvider.createRoute()
                    viewModel.navigator.navigate(route)
                }
                2131362622 -> {
                    val viewModel = fragment.viewModel
                    val route = RouteDestination(null, SearchFragment.TAG, SearchScreen(), 1)
                    viewModel.navigator.navigate(route)
                }
                2131362623 -> {
                    val viewModel = fragment.viewModel
                    val route = RouteDestination(null, ReleaseCollectionFragment.TAG, WishlistCollectionScreen(), 1)
                    viewModel.navigator.navigate(route)
                }
                else -> Unit
            }
            // True is returned for every repeat tap, including ids that match no branch.
            true
        } else {
            val selectedListener = bottomNav.selectedListener
            // With no selected listener nothing is tracked or navigated, but false is still
            // returned below.
            if (selectedListener != null) {
                // Another item was selected: track it and switch the section
                val fragment = (selectedListener as SelectedItemHandler).fragment as HomeFragment
                when (item.itemId) {
                    2131362619 -> {
                        val viewModel = fragment.viewModel
                        viewModel.tracker.track(UserAction.SectionSelected(NavSection.BROWSE))
                        // selectSection takes a display string, kept separately from the
                        // NavSection value tracked above.
                        viewModel.navigator.selectSection("Browse")
                    }
                    2131362621 -> {
                        val viewModel = fragment.viewModel
                        viewModel.tracker.track(UserAction.SectionSelected(NavSection.MY_BOOKS))
                        viewModel.navigator.selectSection("My Books")
                    }
                    2131362622 -> {
                        val viewModel = fragment.viewModel
                        viewModel.tracker.track(UserAction.SectionSelected(NavSection.SEARCH))
                        viewModel.navigator.selectSection("Search")
                    }
                    2131362623 -> {
                        val viewModel = fragment.viewModel
                        viewModel.tracker.track(UserAction.SectionSelected(NavSection.WISHLIST))
                        viewModel.navigator.selectSection("Wishlist")
                    }
                    else -> Unit
                }
            }
            false
        }
    }
}
