package actor

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.browse.FilterType
import app.catalog.SortType
import app.di.BaseApplication
import app.screen.DestinationFactory
import app.screen.actorDestination
import account.screen
import account.startOnHome
import app.navigation.Destination
import app.ui.navigation.ActorFragment
import com.google.android.material.tabs.TabLayout
import no.rensavo.presentation.common.view.ReleaseFilterView
import beatstub.BeatStubServer
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import release.details.ReleaseDetailsFragment2
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * An actor's page, opened in RootActivity as the app opens it (its destination by class name),
 * against the server stand-in: the actor's name and bio, the top releases with the type filter and
 * the sort (the page's sort menu), and the "not found" dialog for an actor the server does not know.
 * A tapped release shows its page when the actor page sits in the root container (from a push).
 */
@RunWith(RobolectricTestRunner::class)
class ActorPageTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    private fun open(actorId: String): Pair<RootActivity, ActorFragment> {
        // RootActivity binds PlaybackService; Robolectric hands onServiceConnected a null name unless told one.
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, no.rensavo.data.playback.PlaybackService::class.java), android.os.Binder())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val screen = DestinationFactory.actorDestination(actorId).screen!!.invoke(fragments.fragmentFactory)
        fragments.beginTransaction().add(android.R.id.content, screen, "actor").commitNow()
        return activity to screen as ActorFragment
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun Fragment.text(id: Int) = view?.findViewById<TextView>(id)?.text?.toString()

    @Test
    fun actorPageShowsNameBioAndTopReleasesWithTheTypeFilter() {
        val (_, screen) = open("a3")
        val viewModel = screen.screenViewModel
        var titles: List<String>? = null
        var filters: List<FilterType>? = null
        viewModel.releases.observeForever { list -> titles = list.map { it.release.title } }
        viewModel.filteredReleases.observeForever { filters = it }

        // The name can show from the stored actor before the fetched bio comes in.
        idleUntil { screen.text(R.id.title) == "Cora Nyland" && !screen.text(R.id.subtitle).isNullOrEmpty() && titles?.size == 3 }
        assertEquals("Cora Nyland", screen.text(R.id.title))
        assertEquals("Cora Nyland writes short essays and stories.", screen.text(R.id.subtitle))
        assertEquals(setOf("The Paper Fox", "Salt and Stone"), titles!!.toSet())
        assertEquals(setOf(FilterType.AUDIO_BOOK, FilterType.E_BOOK), filters!!.toSet())

        // The type filter: only the e-book is left.
        viewModel.savedState["filter_type"] = FilterType.E_BOOK
        idleUntil { titles == listOf("Salt and Stone") }
        assertEquals(listOf("Salt and Stone"), titles)

        // Back to all types.
        viewModel.savedState["filter_type"] = FilterType.NONE
        idleUntil { titles?.size == 3 }
        assertEquals(setOf("The Paper Fox", "Salt and Stone"), titles!!.toSet())
    }

    @Test
    fun theChosenTypeStaysWhenTheFiltersAreSetAgain() {
        val (_, screen) = open("a3")
        val filterView = screen.requireView().findViewById<ReleaseFilterView>(R.id.release_filter)
        val tabs = filterView.findViewById<TabLayout>(R.id.tab_layout)
        idleUntil { tabs.tabCount == 3 }
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == FilterType.E_BOOK }.select()
        assertEquals(FilterType.E_BOOK, screen.screenViewModel.savedState.get<FilterType>("filter_type"))

        // The filters set again, as when the releases come in anew: the chosen type stays.
        filterView.setFilters(listOf(FilterType.AUDIO_BOOK, FilterType.E_BOOK))
        assertEquals(FilterType.E_BOOK, tabs.getTabAt(tabs.selectedTabPosition)!!.tag)
        assertEquals(FilterType.E_BOOK, screen.screenViewModel.savedState.get<FilterType>("filter_type"))
    }

    @Test
    fun theChosenSortOrdersTheTopReleases() {
        val (_, screen) = open("a3")
        val viewModel = screen.screenViewModel
        var titles: List<String>? = null
        viewModel.releases.observeForever { list -> titles = list.map { it.release.title } }
        idleUntil { titles?.size == 3 }

        // As the sort menu sets it: by title, then newest first (The Paper Fox 2023, Salt and Stone 2022 as an audio book and an e-book).
        viewModel.savedState["sort_type"] = SortType.TITLE
        idleUntil { titles == listOf("Salt and Stone", "Salt and Stone", "The Paper Fox") }
        assertEquals(listOf("Salt and Stone", "Salt and Stone", "The Paper Fox"), titles)
        viewModel.savedState["sort_type"] = SortType.DATE_OF_PUBLICATION
        idleUntil { titles == listOf("The Paper Fox", "Salt and Stone", "Salt and Stone") }
        assertEquals(listOf("The Paper Fox", "Salt and Stone", "Salt and Stone"), titles)
    }

    @Test
    fun theAuthorSortOrdersAListWithDifferentAuthors() {
        // Bjorn Lie narrates Quiet Harbour and Northern Lights (by Astrid Holm), The Paper Fox and Salt and Stone (by Cora Nyland).
        val viewModel = open("a2").second.screenViewModel
        var rows: List<Pair<String, String?>>? = null
        viewModel.releases.observeForever { list -> rows = list.map { it.release.title to it.mainAuthor?.sortName } }
        viewModel.savedState["sort_type"] = SortType.TITLE
        idleUntil { rows?.map { it.first } == listOf("Northern Lights", "Quiet Harbour", "Salt and Stone", "The Paper Fox") }
        viewModel.savedState["sort_type"] = SortType.AUTHOR_NAME
        val byAuthor = listOf("Quiet Harbour" to "Holm, Astrid", "Northern Lights" to "Holm, Astrid", "The Paper Fox" to "Nyland, Cora",
            "Salt and Stone" to "Nyland, Cora")
        idleUntil { rows == byAuthor }
        assertEquals(byAuthor, rows)
    }

    @Test
    fun anActorTheServerDoesNotKnowGivesTheNotFoundDialog() {
        val (activity, _) = open("nobody")
        var dialog: DialogFragment? = null
        idleUntil {
            dialog = activity.supportFragmentManager.findFragmentByTag("entity_not_found_error_dialog") as DialogFragment?
            dialog != null
        }
        assertTrue("the not-found dialog is shown", dialog != null)
    }

    /** Taps the actor page's first release (under the sort row); its page must then be the screen shown. */
    private fun RootActivity.tapTheFirstReleaseOfTheActorPage() {
        val row = { screen<ActorFragment>()?.view?.findViewById<RecyclerView>(R.id.releases)?.findViewHolderForAdapterPosition(1) }
        awaitMain { row() != null }
        row()!!.itemView.performClick()
        awaitMain { screen<ReleaseDetailsFragment2>()?.view?.isShown == true }
        assertTrue("the release page shows", screen<ReleaseDetailsFragment2>()?.view?.isShown == true)
    }

    @Test
    fun aReleaseTappedOnAnActorPageOpenedFromAPushShowsItsPage() {
        // What a push's click with artist_id stores (PushOpenTest); Home opens it in the root container.
        val activity = (app as BeatApplication).startOnHome() // the push's link kept at the cold start races its root screen
        app.component.navigationComponent.deepLinkRepositoryProvider.get().deepLinkSource.source.value = Destination.ShowActor("a3")
        activity.tapTheFirstReleaseOfTheActorPage()
    }
}
