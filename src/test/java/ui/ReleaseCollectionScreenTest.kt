package ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import account.awaitScreen
import account.startOnHome
import app.releases.ReleaseCollectionFragment
import browse.BrowseFragment
import app.screen.DestinationFactory
import app.screen.seriesDestination
import app.section.list.SeriesDetailsFragment
import home.HomeFragment
import release.details.ReleaseDetailsFragment2
import beatstub.BeatStubServer
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * A paginated release list as the user opens it: the Browse feed's "Free previews" banner
 * (a releases-by-banner-group link) opens the list screen, whose toolbar shows the banner's title
 * and whose rows are the banner group's releases from the server stand-in. Back in the tab
 * closes the list and shows Browse again (the tab's own screens, not Home, are popped).
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseCollectionScreenTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BeatApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text && isShown -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Taps the clickable view that shows [text] (once it shows). */
    private fun View.tap(text: String) {
        awaitMain { withText(text) != null }
        var target = withText(text)
        while (target != null && !target.isClickable) target = target.parent as? View
        checkNotNull(target) { "nothing to tap: $text" }.performClick()
    }

    @Test
    fun aBannerGroupBannerOpensItsReleaseList() {
        val activity = app.startOnHome()
        activity.window.decorView.tap("Free previews")

        val screen = checkNotNull(activity.awaitScreen<ReleaseCollectionFragment>()) { "no release list" }
        val list = screen.requireView().findViewById<ViewGroup>(R.id.recycler_view)
        awaitMain { list.texts().containsAll(listOf("Quiet Harbour", "The Paper Fox")) }
        assertEquals("Free previews", screen.requireView().findViewById<Toolbar>(R.id.toolbar).title?.toString())
        val texts = list.texts()
        assertEquals(listOf("Quiet Harbour", "The Paper Fox"), texts.filter { it == "Quiet Harbour" || it == "The Paper Fox" })

        activity.onBackPressedDispatcher.onBackPressed()
        assertNotNull("back shows Browse", activity.awaitScreen<BrowseFragment>())
    }

    /** The featured section's "See all" (its header hides its title) opens its banner group's list under that title. */
    @Test
    fun theFeaturedSectionsSeeAllOpensItsReleaseList() {
        val activity = app.startOnHome()
        activity.window.decorView.tap("See all")

        val screen = checkNotNull(activity.awaitScreen<ReleaseCollectionFragment>()) { "no release list" }
        val list = screen.requireView().findViewById<ViewGroup>(R.id.recycler_view)
        awaitMain { list.texts().containsAll(listOf("Quiet Harbour", "The Paper Fox")) }
        assertEquals(listOf("Quiet Harbour", "The Paper Fox"), list.texts().filter { it == "Quiet Harbour" || it == "The Paper Fox" })
        assertEquals("Featured", screen.requireView().findViewById<Toolbar>(R.id.toolbar).title?.toString())
    }

    /** The series page (opened over Home, as a release page opens it) lists all its books; a book tapped there opens over the list. */
    @Test
    fun aBookTappedInASeriesListOpensOverTheList() {
        val activity = app.startOnHome()
        activity.awaitScreen<HomeFragment>()!!.viewModel.router.navigate(DestinationFactory.seriesDestination("s1"))
        checkNotNull(activity.awaitScreen<SeriesDetailsFragment>()) { "no series page" }.requireView().tap("See all")

        checkNotNull(activity.awaitScreen<ReleaseCollectionFragment>()) { "no release list" }.requireView().tap("Quiet Harbour")
        val page = activity.awaitScreen<ReleaseDetailsFragment2>()
        assertEquals("1001", page?.arguments?.getString("release_id"))
    }
}
