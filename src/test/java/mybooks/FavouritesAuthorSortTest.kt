package mybooks

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.catalog.SortType
import app.di.BaseApplication
import app.di.ComponentBuilder
import beatstub.BeatStubServer
import component.ConformanceProfile
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import presentation.editable.CollectionType
import presentation.editable.EditableReleaseCollectionViewModel
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * The favourites list sorted by author: the list's sync stores the releases' actors, so
 * each row has its main author though no release page was opened, and the author sort orders by it.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesAuthorSortTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        // Anna's favourites, newest first on the server: Northern Lights (Holm), Salt and Stone (Nyland), Quiet Harbour (Holm).
        for (id in listOf("1001", "1004", "1002")) {
            factory.client.newCall(Request.Builder().url(server.baseUrl() + "releases/$id")
                .patch("""{"favourite":true}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theAuthorSortOrdersTheFavouritesByTheirMainAuthor() {
        val viewModel = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle(mapOf("editable_release_type" to CollectionType.FAVORITES, "sort_type" to SortType.AUTHOR_NAME)))
            .build()
            .create(EditableReleaseCollectionViewModel::class.java) as EditableReleaseCollectionViewModel
        var rows: List<Pair<String, String?>>? = null
        viewModel.releases.observeForever { list -> rows = list.map { it.release.title to it.mainAuthor?.sortName } }

        val byAuthor = listOf("Northern Lights" to "Holm, Astrid", "Quiet Harbour" to "Holm, Astrid", "Salt and Stone" to "Nyland, Cora")
        awaitMain { rows == byAuthor }
        assertEquals(byAuthor, rows)
    }
}