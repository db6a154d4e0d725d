package details

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import account.openReleaseLink
import account.screen
import actor.ui.ActorsFragment
import app.ui.navigation.ActorFragment
import beatstub.BeatStubServer
import java.nio.file.Files
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import release.details.ReleaseDetailsFragment2
import signin.awaitMain
import signin.logIn

/**
 * The contributors from the release page: 1003, given a second author here, shows its authors' section: a
 * header for both over their other books; its navigation button opens the contributors list of 1003 with
 * the two authors, under the writers' title; a name tapped there opens its actor page in front of the list.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseContributorsTest {
    private val app get() = ApplicationProvider.getApplicationContext<BeatApplication>()
    private lateinit var server: BeatStubServer

    @Before
    fun setUp() {
        val source = BeatStubServer.defaultDataDir()
        val data = Files.createTempDirectory("catalog")
        Files.createSymbolicLink(data.resolve("files"), source.resolve("files").toAbsolutePath())
        val catalog = String(Files.readAllBytes(source.resolve("catalog.json")), Charsets.UTF_8)
        val oneAuthor = "\"actors\": [{\"actor_id\": \"a3\", \"role\": \"author\"}, "
        check(catalog.contains(oneAuthor))
        Files.write(data.resolve("catalog.json"),
            catalog.replace(oneAuthor, "\"actors\": [{\"actor_id\": \"a3\", \"role\": \"author\"}, {\"actor_id\": \"a1\", \"role\": \"author\"}, ")
                .toByteArray(Charsets.UTF_8))
        val port = app.component.configLoaderProvider.get().properties.value.getProperty("stub.port").toInt()
        server = BeatStubServer(port, data).start()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    /** The page's section whose header shows several actors, or null while it isn't there. */
    private fun authorsSection(page: View): View? {
        val list = page.findViewById<RecyclerView>(R.id.details_recycler_view)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<View>(R.id.header_container)?.visibility == View.VISIBLE }
    }

    @Test
    fun theAuthorsSectionOpensTheReleasesAuthors() {
        val activity = app.openReleaseLink("1003")
        var section: View? = null
        var books: List<String> = emptyList()
        awaitMain {
            section = activity.screen(ReleaseDetailsFragment2::class.java)?.view?.let(::authorsSection)
            val grid = section?.findViewById<RecyclerView>(R.id.recycler_view)
            grid?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            grid?.layout(0, 0, 1080, grid.measuredHeight)
            books = (0 until (grid?.childCount ?: 0)).map { grid!!.getChildAt(it).findViewById<TextView>(R.id.carousel_item_title).text.toString() }
            books.size == 4
        }
        // The authors' other books (Salt and Stone as an e-book and an audio book): 1003 (The Paper Fox) itself is left out.
        assertEquals(listOf("Northern Lights", "Quiet Harbour", "Salt and Stone", "Salt and Stone"), books.sorted())
        // The header names the role; the section's own title sits below it.
        assertEquals("Authors", section!!.findViewById<TextView>(R.id.title).text.toString())
        section!!.findViewById<View>(R.id.header_container).performClick()

        var rows: List<String> = emptyList()
        awaitMain {
            val list = activity.screen(ActorsFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.recycler_view)
            rows = (0 until (list?.childCount ?: 0)).mapNotNull { list!!.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
            rows.size == 2
        }
        assertEquals(listOf("Astrid Holm", "Cora Nyland"), rows.sorted())
        assertEquals("1003", activity.screen(ActorsFragment::class.java)?.arguments?.getString("release_id"))
        // The header sends AUTHOR, which the list titles as its writers.
        assertEquals(app.getString(R.string.actors_list_title, app.getString(R.string.actor_role_writer)),
            activity.screen(ActorsFragment::class.java)!!.requireView().findViewById<TextView>(R.id.title).text.toString())

        // A name tapped opens its actor page in front of the list.
        val list = activity.screen(ActorsFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.title).text.toString() == "Cora Nyland" }.performClick()
        awaitMain { activity.screen(ActorFragment::class.java) != null }
        assertEquals("a3", activity.screen(ActorFragment::class.java)?.arguments?.getString("actor_id"))
    }
}
