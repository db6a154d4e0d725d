/*
 * Maps a Home bottom-bar item to a tracked tab section and a home container name, then opens that
 * container.
 */
package app.screen

import android.view.MenuItem
import app.action.UserAction
import app.model.NavSection
import com.google.android.material.navigation.NavigationBarView
import home.HomeFragment
import no.rensavo.R

/** Selecting another Home tab tracks the choice and shows that tab's container. */
class SelectedItemHandler(@JvmField val fragment: HomeFragment) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Four item ids each pair a NavSection with the container name passed to openHomeScreen;
        // any other id returns false at once, so nothing is tracked or opened.
        val (section, container) = when (item.itemId) {
            R.id.navigation_browse -> NavSection.BROWSE to "Browse"
            R.id.navigation_my_books -> NavSection.MY_BOOKS to "My Books"
            R.id.navigation_search -> NavSection.SEARCH to "Search"
            R.id.navigation_wishlist -> NavSection.WISHLIST to "Wishlist"
            else -> return false
        }
        val viewModel = fragment.viewModel
        // The tab choice is tracked before its container opens.
        viewModel.eventTracker.track(UserAction.OpenTab(section))
        viewModel.router.openHomeScreen(container)
        // Returning true lets the navigation bar show the item as selected.
        return true
    }
}
