package account

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.search.SearchFragment
import browse.BrowseFragment
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import presentation.editable.ReleaseCollectionFragment
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * From the start, the bottom tabs switch Home's containers (Search, Wishlist, back to
 * Browse, each tab's root screen shown and the others hidden); a tab tapped again while it shows
 * a screen opened from it (Settings, from Browse's avatar) returns to its root.
 */
@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    init {
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun stop() = server.stop()

    /** The fragment of [type] the user sees (added, resumed, not hidden), anywhere in the tree. */
    private fun FragmentActivity.shows(type: Class<out Fragment>): Boolean {
        fun walk(fragments: List<Fragment>): Boolean = fragments.any {
            (type.isInstance(it) && it.isVisible && it.isResumed) || walk(it.childFragmentManager.fragments)
        }
        return walk(supportFragmentManager.fragments)
    }

    @Test
    fun tabsShowTheirRootScreens() {
        val activity = app.startOnHome()
        val tab = { id: Int -> activity.findViewById<View>(id).performClick() }
        awaitMain { activity.shows(BrowseFragment::class.java) }
        assertTrue("Browse first", activity.shows(BrowseFragment::class.java))

        tab(R.id.navigation_search)
        awaitMain { activity.shows(SearchFragment::class.java) && !activity.shows(BrowseFragment::class.java) }
        assertTrue("Search's tab", activity.shows(SearchFragment::class.java) && !activity.shows(BrowseFragment::class.java))

        tab(R.id.navigation_wishlist)
        awaitMain { activity.shows(ReleaseCollectionFragment::class.java) && !activity.shows(SearchFragment::class.java) }
        assertTrue("Wishlist's tab", activity.shows(ReleaseCollectionFragment::class.java))

        tab(R.id.navigation_browse)
        awaitMain { activity.shows(BrowseFragment::class.java) && !activity.shows(ReleaseCollectionFragment::class.java) }
        assertTrue("back on Browse", activity.shows(BrowseFragment::class.java))

        val settings = activity.openSettings()
        awaitMain { !activity.shows(BrowseFragment::class.java) }
        tab(R.id.navigation_browse)
        awaitMain { activity.shows(BrowseFragment::class.java) && !settings.isResumed }
        assertTrue("Browse's root again after the tab is tapped again", activity.shows(BrowseFragment::class.java))
    }

    /** Back on a screen opened in a tab (Settings, from Browse's avatar) returns to the tab's first screen; back there closes the app. */
    @Test
    fun backReturnsToTheTabsFirstScreenThenClosesTheApp() {
        val activity = app.startOnHome()
        activity.openSettings()
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { activity.shows(BrowseFragment::class.java) }
        assertTrue("Browse after back", activity.shows(BrowseFragment::class.java))
        activity.onBackPressedDispatcher.onBackPressed()
        awaitMain { activity.isFinishing }
        assertTrue("the app closes, Browse still shown: ${activity.shows(BrowseFragment::class.java)}", activity.isFinishing)
    }
}
