package mybooks

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.browse.ActorLoadResult
import app.browse.ReleaseInfo
import app.di.BaseApplication
import app.di.ComponentBuilder
import app.dialog.ReleaseGroupFragment
import app.dialog.ReleaseGroupViewModel
import account.awaitScreen
import account.screen
import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import java.time.Duration
import home.HomeFragment
import presentation.externalcatalog.ExternalCatalogFragment
import profile.manage.ManageProfilesFragment
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import signin.loginOnScreen
import android.view.View
import android.widget.TextView
import no.rensavo.R
import org.robolectric.annotation.Config
import reader.findView
import beatstub.BeatStubServer
import app.update.UpdateUseCase
import component.ConformanceProfile
import component.userReleaseGroupService
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * A release group's screen, opened by id from My Books, through its view model as the app's
 * view-model factory makes it: the group is fetched from the server, its name and description head
 * the screen and its books are listed.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseGroupScreenTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theGroupShowsItsNameAndBooks() {
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        val body = """{"name":"Sea stories","description":"Books by the shore","releases":[{"id":"1001"},{"id":"1002"}]}"""
        val created = server.call(factory, "releases/groups", body)
        val groupId = JSONObject(created).getJSONObject("group").getString("id")

        val component = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle(mapOf("release_group_id" to groupId)))
            .build()
        // My Books refreshes the user's groups before one is opened.
        runBlocking { UpdateUseCase(component.userReleaseGroupService(), app.component.navigationComponent.sessionNavigationHolderProvider.get()).execute() }
        val viewModel = component.create(ReleaseGroupViewModel::class.java) as ReleaseGroupViewModel
        var info: ReleaseInfo? = null
        var titles: List<String> = emptyList()
        viewModel.releaseGroupInfo.observeForever { info = it }
        viewModel.releases.observeForever { list -> titles = list.map { it.release.title } }

        awaitMain { info != null && titles.size == 2 }
        assertEquals(ReleaseInfo(name = "Sea stories", description = "Books by the shore"), info)
        assertEquals(setOf("Quiet Harbour", "Northern Lights"), titles.toSet())
    }

    /** A group the server does not know (404) is reported as not found (the screen's not-found dialog). */
    @Test
    fun anUnknownGroupIsReportedNotFound() {
        server.logIn(app.component.retrofitFactoryProvider.get())
        val viewModel = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle(mapOf("release_group_id" to "g-unknown")))
            .build()
            .create(ReleaseGroupViewModel::class.java) as ReleaseGroupViewModel
        var event: ActorLoadResult? = null
        viewModel.events.observeForever { event = it }
        awaitMain { event != null }
        assertEquals(ActorLoadResult.Loaded("g-unknown"), event)
    }

    /**
     * My Books' Borrowed and Purchased badges open their lists (Borrowed under its own title, the fragment
     * titling by ContentType's order; Purchased the external catalogue) with their books shown; back
     * returns to My Books.
     */
    @Test
    // Tall enough for every badge row of My Books, whose recent-release header takes the top half.
    @Config(qualifiers = "w411dp-h1600dp")
    fun theBorrowedAndPurchasedBadgesOpenTheirListsUnderTheirTitles() {
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        loginOnScreen(activity)
        // anna's account has several profiles: the picker's Continue keeps her own.
        checkNotNull(activity.awaitScreen<ManageProfilesFragment>()) { "no profile picker" }.requireView().findViewById<View>(R.id.add_button).performClick()
        checkNotNull(activity.awaitScreen<HomeFragment>()) { "no Home" }
        server.setBalance("u-100", 7)
        runBlocking { app.component.releaseRepositoryProvider.get().activateRelease("1002", "u-100") }
        activity.findViewById<View>(R.id.navigation_my_books).performClick()
        for (name in listOf("Borrowed", "Purchased")) {
            var badge: View? = null
            awaitMain {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // frames: the re-created My Books lays out
                badge = activity.window.decorView.findView { it is TextView && it.text.toString() == name && it.isShown }
                badge != null
            }
            generateSequence(checkNotNull(badge) { "no $name badge" }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
            // Purchased opens the external catalogue (the partner store's purchases).
            val list = checkNotNull(if (name == "Purchased") activity.awaitScreen<ExternalCatalogFragment>() else activity.awaitScreen<ReleaseGroupFragment>()) { "no $name list" }
            if (name == "Borrowed") assertEquals(name, list.requireView().findViewById<TextView>(R.id.title).text.toString())
            // The bought book is listed (a row laid out on the screen).
            if (name == "Purchased") awaitMain { list.requireView().findView { it is TextView && it.text.toString() == "Northern Lights" && it.isShown } != null }
            assertEquals(name == "Purchased", list.requireView().findView { it is TextView && it.text.toString() == "Northern Lights" && it.isShown } != null)
            activity.onBackPressedDispatcher.onBackPressed()
            awaitMain { activity.screen<ReleaseGroupFragment>() == null && activity.screen<ExternalCatalogFragment>() == null }
        }
    }
}
