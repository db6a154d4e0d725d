/*
 * Opens release 1001 by link in the running app and reads the release page's series carousel and
 * covers from its views. Before that, the playback service is bound to a bare Binder, the local
 * test server is started and a user is signed in. carousels lays out the page's list, and then
 * each carousel row, at 1080 px wide so RecyclerView creates child views, and pairs each row title
 * with its items' titles. Each test polls with awaitMain up to three times until the expected
 * views appear. It then checks that the series row holds one book, that tapping it opens the page
 * for 1002, and that the page and carousel covers are bitmaps.
 */
package details

import android.content.ComponentName
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Binder
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import account.openReleaseLink
import account.screen
import beatstub.BeatStubServer
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import release.details.ReleaseDetailsFragment2
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * The release page's series carousel: 1001 is the first book of series s1, so the page offers the
 * series' other book (1002); a cover opens that release's page.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseCarouselTest {
    private val app get() = ApplicationProvider.getApplicationContext<BeatApplication>()
    private lateinit var server: BeatStubServer

    @Before
    fun setUp() {
        // Under Robolectric, a bind to PlaybackService is answered with this Binder, so the page's
        // bind call connects without starting the real service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
        server = app.startStubServer()
        // Sign-in goes through the app's own Retrofit factory, so the requests the page makes
        // carry this user.
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    /** The carousels' titles with their covers' titles, as the page shows them. */
    private fun carousels(page: View): List<Pair<String, List<String>>> {
        val list = page.findViewById<RecyclerView>(R.id.details_recycler_view)
        // Measuring and laying out by hand makes RecyclerView bind its rows now; without it,
        // childCount can stay 0 and the result is empty. The UNSPECIFIED height lets the list grow
        // to fit every row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        list.layout(0, 0, 1080, list.measuredHeight)
        // Only rows that contain carousel_covers are kept, so rows without a carousel are skipped.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.carousel_covers) != null }.map { row ->
            val covers = row.findViewById<RecyclerView>(R.id.carousel_covers)
            covers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            covers.layout(0, 0, 1080, covers.measuredHeight)
            row.findViewById<TextView>(R.id.carousel_title).text.toString() to
                (0 until covers.childCount).map { covers.getChildAt(it).findViewById<TextView>(R.id.carousel_item_title).text.toString() }
        }
    }

    @Test
    fun theSeriesCarouselOffersTheNextBookAndOpensIt() {
        val activity = app.openReleaseLink("1001")
        var shown = emptyList<Pair<String, List<String>>>()
        // A new awaitMain round starts only while no row titled "More in this series" has been
        // seen; if none ever appears, first below throws.
        repeat(3) { if (shown.none { it.first == "More in this series" }) awaitMain {
            shown = activity.screen(ReleaseDetailsFragment2::class.java)?.view?.let(::carousels).orEmpty()
            shown.any { it.first == "More in this series" && it.second.isNotEmpty() }
        } }
        val series = shown.first { it.first == "More in this series" }
        // One cover means the series offers exactly one book besides the page's own release.
        assertEquals(1, series.second.size)

        val page = activity.screen(ReleaseDetailsFragment2::class.java)!!.view!!
        // The tap goes to the first cover of the list's first row, where the series carousel is
        // expected to sit.
        val row = page.findViewById<RecyclerView>(R.id.details_recycler_view).getChildAt(0)
        row.findViewById<RecyclerView>(R.id.carousel_covers).getChildAt(0).performClick()
        // The click shows a ReleaseDetailsFragment2 whose release_id argument is 1002, and the
        // wait ends once screen returns that one.
        awaitMain { activity.screen(ReleaseDetailsFragment2::class.java)?.arguments?.getString("release_id") == "1002" }
        assertEquals("1002", activity.screen(ReleaseDetailsFragment2::class.java)?.arguments?.getString("release_id"))
    }

    /** The page's cover is the stand-in's image (cover-1001.png), decoded through the app's Glide module; the placeholder is a shape. */
    @Test
    fun thePageShowsTheReleaseCoverFromTheServer() {
        val activity = app.openReleaseLink("1001")
        // The loop keeps polling while the cover ImageView holds no drawable or any drawable other
        // than a BitmapDrawable.
        var cover: Drawable? = null
        repeat(3) { if (cover !is BitmapDrawable) awaitMain {
            val view = activity.screen(ReleaseDetailsFragment2::class.java)?.view?.findViewById<View>(R.id.details_image_cover)
            cover = view?.findViewById<ImageView>(R.id.iv_cover)?.drawable
            cover is BitmapDrawable
        } }
        assertEquals(BitmapDrawable::class.java, cover?.javaClass)
    }

    /** The series carousel's cover is the stand-in's image of 1002, not the placeholder shape. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theSeriesCarouselShowsItsBookCover() {
        // Under the w411dp-h891dp qualifiers set on this test, the page is laid out at that screen
        // size.
        val activity = app.openReleaseLink("1001")
        var cover: Drawable? = null
        repeat(3) { if (cover !is BitmapDrawable) awaitMain {
            val page = activity.screen(ReleaseDetailsFragment2::class.java)?.view
            // carousels is called here only so that the list and its rows get laid out; its result
            // is dropped and child 0 of the laid-out list is read.
            cover = page?.let(::carousels)?.let { page.findViewById<RecyclerView>(R.id.details_recycler_view).getChildAt(0) }
                ?.findViewById<RecyclerView>(R.id.carousel_covers)?.getChildAt(0)?.findViewById<ImageView>(R.id.carousel_item_cover)?.drawable
            cover is BitmapDrawable
        } }
        assertEquals(BitmapDrawable::class.java, cover?.javaClass)
    }
}
