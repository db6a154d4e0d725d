/*
 * Drives the release page through the running app. Each test binds PlaybackService to a bare
 * Binder, starts the local test server, signs in and opens a release by its link. open waits until
 * the page's title text is filled before returning the activity and the page. The tests then click
 * views and poll with awaitMain for the outcome: the not-found dialog, the title and button
 * states, the purchase sheet, the user's ratings, the mobile-data prompt, the live position,
 * playback of a chapter, the reviews list and the review screen. The playback tests collect the
 * dispatcher's flows on Dispatchers.Unconfined, so each emitted value is recorded.
 */
package details

import android.content.ComponentName
import android.os.Binder
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.rating.RatingFragment
import app.rating2.RatingListFragment
import account.openReleaseLink
import account.screen
import beatstub.BeatStubServer
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import release.details.ReleaseDetailsFragment2
import release.details.ReleaseDetailsViewModel
import androidx.lifecycle.ViewModelProvider
import signin.awaitMain
import signin.call
import app.catalog.PlaybackState
import app.browse.PlaybackState as ButtonState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.RecyclerView
import player.toc.ReleaseTocFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import app.browse.ReleaseMediaInfo
import app.catalog.ActivePlaybackProgress
import app.catalog.ReleasePlaybackItem
import app.catalog.ResourceType
import java.time.OffsetDateTime
import signin.logIn
import signin.startStubServer

/**
 * The release page through the app: a signed-in user opens a release by its link; Home opens the release
 * screen, whose container adds the page; the page shows the release as the server has it and the
 * buttons its access allows (on mobile data Play asks first, then shows it playing); the user's own rating shows, also one
 * made elsewhere; "Write a review" opens the review screen; an owned release's contents play a chapter from its start.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseDetailsPageTest {
    private val app get() = ApplicationProvider.getApplicationContext<BeatApplication>()
    private lateinit var server: BeatStubServer

    @Before
    fun setUp() {
        // Binding PlaybackService returns this Binder, so the page can connect to playback without
        // the real service running.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    /**
     * A non-empty title marks that the release has been bound to the page; if that never happens,
     * the assertion fails with a message before the non-null assertion can throw.
     */
    private fun open(releaseId: String): Pair<RootActivity, ReleaseDetailsFragment2> {
        val activity = app.openReleaseLink(releaseId)
        var page: ReleaseDetailsFragment2? = null
        awaitMain {
            page = activity.screen(ReleaseDetailsFragment2::class.java)
            page?.view?.findViewById<TextView>(R.id.details_title)?.text?.isNotEmpty() == true
        }
        assertNotNull("the release page did not show", page?.view)
        return activity to page!!
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
     */
    private fun ReleaseDetailsFragment2.shown(id: Int) = requireView().findViewById<View>(id).visibility == View.VISIBLE

    /** A release the server does not know gives the page's not-found dialog, not the general error. */
    @Test
    fun aReleaseTheServerDoesNotKnowGivesTheNotFoundDialog() {
        val activity = app.openReleaseLink("9999")
        // The dialog is looked up in the page's parent fragment manager under a tag ending in the
        // release id, so it matches only the dialog for 9999.
        val dialog = { activity.screen(ReleaseDetailsFragment2::class.java)?.parentFragmentManager?.findFragmentByTag("release_not_found-9999") }
        awaitMain { dialog() != null }
        assertNotNull("the not-found dialog is shown", dialog())
    }

    @Test
    fun aReleaseWithAccessShowsItsDetailsAndPlay() {
        val (_, page) = open("1001")
        // The title and description come from the server's catalog entry for 1001.
        assertEquals("Quiet Harbour", page.requireView().findViewById<TextView>(R.id.details_title).text.toString())
        assertEquals("A fisherman's daughter keeps the harbour light burning.",
            page.requireView().findViewById<TextView>(R.id.details_description).text.toString())
        assertTrue(page.shown(R.id.details_button_play))
        assertFalse(page.shown(R.id.details_button_preview))
        // The buttons keep their labels once the release is bound.
        assertEquals("Play", page.requireView().findViewById<TextView>(R.id.tv_action_text).text.toString())
        assertEquals("Favourite", page.requireView().findViewById<TextView>(R.id.details_button_favorite).text.toString())
    }

    @Test
    fun buyOpensThePurchaseSheetWithThePrice() {
        // Release 1003 has no access, and the Buy button (details_button_more) can appear after
        // the title, so the test waits for it as well.
        val (activity, page) = open("1003")
        awaitMain { page.shown(R.id.details_button_more) }
        page.requireView().findViewById<View>(R.id.details_button_more).performClick()
        val sheet = { activity.screen(purchase.ReleasePurchaseDialogFragment::class.java)?.view }
        awaitMain { sheet() != null }
        // The 5 credits in the text come from the price stored with 1003.
        assertEquals("This book costs 5 credits. It is yours to keep once bought.",
            sheet()!!.findViewById<TextView>(R.id.description).text.toString())
    }

    @Test
    fun aQuickRatingIsSentAndThenShownAsTheUsersOwn() {
        val (_, page) = open("1002")
        val view = page.requireView()
        // The rate button stays disabled until the rating bar holds a score; setting it to 4
        // enables the button.
        assertFalse(view.findViewById<View>(R.id.details_button_rate).isEnabled)
        view.findViewById<com.whinc.widget.ratingbar.RatingBar>(R.id.details_rating_bar).rating = 4f
        assertTrue(view.findViewById<View>(R.id.details_button_rate).isEnabled)
        view.findViewById<View>(R.id.details_button_rate).performClick()
        // Once the rating is sent, the page hides the rating bar and shows the user's rating view
        // in its place.
        awaitMain { page.shown(R.id.details_user_rating_view) }
        assertTrue(page.shown(R.id.details_user_rating_view))
        assertFalse(page.shown(R.id.details_rating_bar))
    }

    @Test
    fun aRatingMadeElsewhereShowsAsTheUsersOwn() {
        // The rating is posted straight to the server's ratings endpoint before the page opens, so
        // the page can only learn of it from the server.
        server.call(app.component.retrofitFactoryProvider.get(), "ratings", """{"entity_type":"release","entity_id":"1002","score":3,"quote":"Cold and bright."}""")
        val (_, page) = open("1002")
        awaitMain { page.shown(R.id.details_user_rating_view) && page.shown(R.id.details_user_rating_note) }
        assertTrue(page.shown(R.id.details_user_rating_view))
        // Its note shows with it.
        assertEquals("Cold and bright.", page.requireView().findViewById<TextView>(R.id.details_user_rating_note).text.toString())
    }

    @Test
    fun onMobileDataPlayAsksFirstAndPlaysOnceConfirmed() {
        // Makes the active network look metered by giving it capabilities with INTERNET but
        // without NOT_METERED.
        val connectivity = app.getSystemService(android.net.ConnectivityManager::class.java)
        val metered = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(metered).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, metered)
        val settings = app.component.sessionStoreProvider.get()
        // Switching on the Wi-Fi-only streaming setting makes Play on a metered network show the
        // confirmation dialog instead of playing.
        runBlocking { settings.streamOnlyOnWifi().emit(true) }
        val (_, page) = open("1001")
        page.requireView().findViewById<View>(R.id.details_button_play).performClick()
        // takeIf waits for the dialog's view to exist, because its button is clicked through that
        // view.
        val dialog = { page.parentFragmentManager.findFragmentByTag("stream_only_on_wifi-1001")?.takeIf { it.view != null } }
        awaitMain { dialog() != null }
        // Under Robolectric the short release may play to its end at once: every state and button look is kept.
        val states = mutableListOf<PlaybackState?>()
        // Unconfined runs the collector on the emitting thread, so a brief PLAYING state is
        // recorded even if playback finishes at once.
        val recording = CoroutineScope(Dispatchers.Unconfined).launch {
            app.component.playbackStateDispatcherProvider.get().playbackState.collect { states += it.state }
        }
        val looks = mutableListOf<ButtonState>()
        // Observing on the page's view lifecycle records every look the Play button takes after
        // the dialog is confirmed.
        ViewModelProvider(page)[ReleaseDetailsViewModel::class.java].activeState.observe(page.viewLifecycleOwner) { looks += it }
        dialog()!!.requireView().findViewById<View>(R.id.positive_button).performClick()
        awaitMain { PlaybackState.PLAYING in states && ButtonState.ACTIVE in looks }
        recording.cancel()
        assertTrue("played: $states", PlaybackState.PLAYING in states)
        // Confirming the dialog also turned the Wi-Fi-only setting off, so it now reads false.
        assertEquals(false, runBlocking { settings.streamOnlyOnWifi().value.first() })
        // The Play button showed that this release was the one playing.
        assertTrue("the Play button's looks: $looks", ButtonState.ACTIVE in looks)
    }

    /** While a release plays, its page shows the player's live position, not the progress stored with it. */
    @Test
    fun aPlayingReleasesPageShowsTheLivePosition() {
        val (_, page) = open("1001")
        val mediaInfo = ViewModelProvider(page)[ReleaseDetailsViewModel::class.java].mediaInfo
        // What the player publishes while 1001 plays, 4.321 s into its 12 s (PlaybackStateHandler).
        val player = app.component.playbackStateDispatcherProvider.get().activeTrack as MutableStateFlow
        // The cast relies on activeTrack being a MutableStateFlow; setting its value acts as a
        // progress report from the player, with the duration given as 12 and the position as 4_321
        // ms.
        player.value = ActivePlaybackProgress(ReleasePlaybackItem("u-100", "1001", ResourceType.ONLINE, 12, null), null, 4, 4_321L, 12, OffsetDateTime.now())
        awaitMain { (mediaInfo.value as? ReleaseMediaInfo.Some)?.position == 4_321L }
        // The position passes through unchanged as 4_321 ms, while the duration 12 arrives as
        // 12_000 ms, which shows the seconds are converted to milliseconds on the way to
        // mediaInfo.
        assertEquals(4_321L to 12_000L, (mediaInfo.value as ReleaseMediaInfo.Some).let { it.position to it.duration })
    }

    @Test
    fun anOwnedReleaseOffersItsContentsAndAChapterPlaysFromItsStart() {
        val (activity, page) = open("1001")
        // The contents button shows only for a release the user owns, so the test waits for it.
        awaitMain { page.shown(R.id.details_button_toc) }
        page.requireView().findViewById<View>(R.id.details_button_toc).performClick()
        // The wait ends once both chapter rows exist; child 1 is the second chapter.
        val rows = { activity.screen(ReleaseTocFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.recycler)?.takeIf { it.childCount == 2 } }
        awaitMain { rows() != null }
        // Each position the player reports for 1001 (collected Unconfined, so none is skipped).
        val positions = mutableListOf<Long>()
        val progress = CoroutineScope(Dispatchers.Unconfined).launch {
            // Only positions reported for 1001 are recorded, so updates from other items are
            // ignored.
            app.component.playbackStateDispatcherProvider.get().activeTrack.collect { if (it?.item?.releaseId == "1001") positions += it.absolutePositionMillis }
        }
        rows()!!.getChildAt(1).performClick()
        // Not on Wi-Fi, the contents ask first, as Play does; "Stream now" plays the chapter.
        val dialog = { activity.supportFragmentManager.findFragmentByTag("stream_only_on_wifi_dialog")?.takeIf { it.view != null } }
        awaitMain { dialog() != null }
        dialog()!!.requireView().findViewById<View>(R.id.positive_button).performClick()
        awaitMain { positions.isNotEmpty() }
        progress.cancel()
        // The second chapter starts 6 s in.
        assertTrue("from 6 s: $positions", positions.isNotEmpty() && positions.first() >= 6_000L)
    }

    @Test
    fun theReviewsSectionShowsWithReviewsAndOpensThem() {
        val (activity, page) = open("1001")
        // The reviews title shows only when the release has at least one review, which 1001 does.
        awaitMain { page.shown(R.id.details_review_title) }
        assertTrue("1001 has a review", page.shown(R.id.details_review_title))
        page.requireView().findViewById<View>(R.id.details_review_title).performClick()
        var reviews: RatingListFragment? = null
        awaitMain {
            reviews = activity.screen(RatingListFragment::class.java)
            (reviews?.view?.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rating_list_recycler)?.adapter?.itemCount ?: 0) > 0
        }
        val list = reviews!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rating_list_recycler)
        // measure(0, 0) passes UNSPECIFIED for both sides, and the 1000 by 2000 layout then
        // creates the view holder at adapter position 0.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Lovely and calm.", list.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<TextView>(R.id.rating_item_note).text.toString())
    }

    @Test
    fun writeAReviewOpensTheReviewScreen() {
        val (activity, page) = open("1001")
        // No extra wait is needed before the click, because open returns only after the page has
        // been bound.
        page.requireView().findViewById<View>(R.id.details_button_write_review).performClick()
        var review: RatingFragment? = null
        awaitMain { review = activity.screen(RatingFragment::class.java); review?.view != null }
        assertNotNull("the review screen did not open", review?.view)
    }
}
