package details

import android.content.ComponentName
import android.os.Binder
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import account.openReleaseLink
import account.screen
import beatstub.BeatStubServer
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import release.details.ReleaseDetailsFragment2
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * The release page's buttons as the user's access allows them: the release is stored with its
 * price, the signed-in user's features (online access, preview) are synced on opening, and the page
 * shows Play with access, Sample and Buy with the preview only (and to a guest), and after a
 * purchase Play.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseAccessTest {
    private val app get() = ApplicationProvider.getApplicationContext<BeatApplication>()
    private lateinit var server: BeatStubServer

    @Before
    fun setUp() {
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    /** The pages a test opened: closed before the server stops, so none posts a snackbar into the next test's set-up. */
    private val pages = mutableListOf<ActivityController<RootActivity>>()

    @After
    fun tearDown() {
        pages.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /** The buttons shown once the page shows [releaseId] as [expected] (Play, Sample, Buy). */
    private fun buttons(releaseId: String, expected: List<Boolean>): List<Boolean> {
        val activity = app.openReleaseLink(releaseId, pages)
        var shown = emptyList<Boolean>()
        // Up to 30 s: the page waits on the stand-in and the database on a loaded machine.
        repeat(3) { if (shown != expected) awaitMain {
            val view = activity.screen(ReleaseDetailsFragment2::class.java)?.view
            shown = if (view?.findViewById<TextView>(R.id.details_title)?.text.isNullOrEmpty()) emptyList()
            else listOf(R.id.details_button_play, R.id.details_button_preview, R.id.details_button_more)
                .map { view!!.findViewById<View>(it).visibility == View.VISIBLE }
            shown == expected
        } }
        assertNotNull("the release page did not show", shown.takeIf { it.isNotEmpty() })
        return shown
    }

    @Test
    fun aReleaseWithAccessOffersPlayOnly() {
        assertEquals(listOf(true, false, false), buttons("1001", listOf(true, false, false)))
    }

    @Test
    fun aGuestIsOfferedTheSampleAndBuy() {
        val factory = app.component.retrofitFactoryProvider.get()
        val guest = kotlinx.coroutines.runBlocking { factory.authRepository.authenticateGuest() } as common.result.Result.Success
        factory.credentialsStore.saveCredentials(guest.data)
        assertEquals(listOf(false, true, true), buttons("1001", listOf(false, true, true)))
    }

    @Test
    fun aPreviewOnlyReleaseOffersSampleAndBuyUntilItIsBought() {
        assertEquals(listOf(false, true, true), buttons("1003", listOf(false, true, true)))
        server.setBalance("u-100", 5)
        val repository = app.component.releaseRepositoryProvider.get()
        kotlinx.coroutines.runBlocking { repository.activateRelease("1003", "u-100") }
        assertEquals(listOf(true, false, false), buttons("1003", listOf(true, false, false)))
    }
}
