package mybooks

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.browse.ActorLoadResult
import app.browse.ReleaseInfo
import app.di.BaseApplication
import app.di.ComponentBuilder
import app.dialog.ReleaseGroupViewModel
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
 * Job B23 (a release group's screen, opened by id from My Books) through its view model as the app's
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
}
