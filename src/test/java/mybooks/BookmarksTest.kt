package mybooks

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.catalog.Bookmark
import app.di.BaseApplication
import app.di.ComponentBuilder
import beatstub.BeatStubServer
import bookmarks.BookmarksViewModel
import bookmarks.deleteBookmark
import component.ConformanceProfile
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Job B28 (a release's bookmarks) through the bookmarks view model as the app's view-model factory
 * makes it: the server's bookmark of the release is fetched and listed with its note; deleting it
 * empties the list and removes it on the server.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarksTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()
    private val factory get() = app.component.retrofitFactoryProvider.get()

    @Before
    fun setUp() {
        server = app.startStubServer()
        server.logIn(factory)
    }

    @After
    fun tearDown() = server.stop()

    private fun call(request: Request.Builder) = factory.client.newCall(request.build()).execute().use { it.body!!.string() }

    @Test
    fun bookmarksListAndDelete() {
        val body = """{"entity_type":"release","entity_id":"1001","note":"Lighthouse","position_type":"audio","position":120}"""
        call(Request.Builder().url(server.baseUrl() + "bookmarks").post(body.toRequestBody("application/json".toMediaType())))
        val viewModel = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle(mapOf("release_id" to "1001")))
            .build()
            .create(BookmarksViewModel::class.java) as BookmarksViewModel
        var bookmarks: List<Bookmark>? = null
        viewModel.bookmarksLiveData.observeForever { bookmarks = it }
        awaitMain { bookmarks?.size == 1 }
        assertEquals(listOf("Lighthouse"), bookmarks?.map { it.note })

        runBlocking { viewModel.deleteBookmark(bookmarks!!.single().id) }
        awaitMain { bookmarks?.isEmpty() == true }
        assertEquals(0, bookmarks?.size)
        assertFalse(call(Request.Builder().url(server.baseUrl() + "releases/1001/bookmarks")).contains("Lighthouse"))
    }
}
