package ui

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import app.di.ComponentBuilder
import app.network.RetrofitFactory
import beatstub.BeatStubServer
import component.ConformanceProfile
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import presentation.editable.CollectionType
import presentation.editable.EditableReleaseCollectionViewModel
import signin.awaitMain
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * The editable wishlist through the collection view model as the app's view-model
 * factory makes it, against the server stand-in: the signed-in user's wishlist is fetched and
 * shown; removing a release drops it from the list and from the server's wishlist.
 */
@RunWith(RobolectricTestRunner::class)
class CollectionWishlistTest {
    private lateinit var server: BeatStubServer
    private lateinit var factory: RetrofitFactory
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
        factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        // Anna has "Quiet Harbour" on her wishlist on the server.
        server.call(factory, "releases/groups/wishlist/releases", """{"release_id":"1001"}""")
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun wishlistIsShownAndARemovedReleaseLeavesIt() {
        val viewModel = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle(mapOf("editable_release_type" to CollectionType.WISHLIST)))
            .build()
            .create(EditableReleaseCollectionViewModel::class.java) as EditableReleaseCollectionViewModel
        val titles = mutableListOf<List<String>>()
        viewModel.releases.observeForever { list -> titles += list.map { it.release.title } }

        awaitMain { titles.lastOrNull() == listOf("Quiet Harbour") }
        assertEquals(listOf("Quiet Harbour"), titles.last())

        runBlocking { viewModel.removeFromWishlist("1001") }
        awaitMain { titles.last().isEmpty() }
        assertEquals(emptyList<String>(), titles.last())
        val server = factory.client.newCall(Request.Builder().url(server.baseUrl() + "releases/groups/wishlist/releases").build())
            .execute().use { it.body!!.string() }
        assertFalse(server, server.contains("\"1001\""))
    }
}
