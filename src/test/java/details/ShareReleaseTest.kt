/*
 * Opens a release page through a link, waits for its title text, taps the share button and reads
 * the rows of the bottom sheet's RecyclerView. Setup first registers a binder for PlaybackService,
 * then starts the stub server and logs in. One test follows the SMS row to the intent of the
 * started activity. The other follows the copy row to the clipboard and then waits for the sheet
 * to close.
 */
package details

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import account.openReleaseLink
import account.screen
import beatstub.BeatStubServer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import release.details.ReleaseDetailsFragment2
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * The share button of the release page opens the share sheet with the release and the targets
 * this device has (no messaging apps here: SMS and the link copy); a target sends the share message
 * with the release's link.
 */
@RunWith(RobolectricTestRunner::class)
class ShareReleaseTest {
    private val app get() = ApplicationProvider.getApplicationContext<BeatApplication>()
    private lateinit var server: BeatStubServer

    @Before
    fun setUp() {
        // Makes a bindService call for PlaybackService deliver this Binder, so the page can bind
        // to the service in the test.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    /** The release page of [releaseId], then the share sheet from its share button: the sheet's rows. */
    private fun openShareSheet(activity: RootActivity): Pair<View, List<TextView>> {
        // A non-empty title is taken as the sign that the page has loaded; the wait runs three
        // times.
        repeat(3) { awaitMain {
            !activity.screen(ReleaseDetailsFragment2::class.java)?.view?.findViewById<TextView>(R.id.details_title)?.text.isNullOrEmpty()
        } }
        val share = activity.findViewById<View>(R.id.share_button)
        assertEquals(View.VISIBLE, share.visibility)
        share.performClick()
        var rows = emptyList<TextView>()
        var sheet: View? = null
        // Each pass measures the list at a width of 1080 pixels and lays it out by hand, since its
        // children are read only after layout; once rows are found, the later passes are skipped.
        repeat(3) { if (rows.isEmpty()) awaitMain {
            sheet = activity.screen(BottomSheetDialogFragment::class.java)?.view
            val list = sheet?.findViewById<RecyclerView>(R.id.share_targets)
            list?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
            list?.layout(0, 0, 1080, list.measuredHeight)
            // Every child is cast to TextView, so a row of any other view type would fail here.
            rows = (0 until (list?.childCount ?: 0)).map { list!!.getChildAt(it) as TextView }
            rows.isNotEmpty()
        } }
        return checkNotNull(sheet) { "no share sheet" } to rows
    }

    @Test
    fun theShareSheetOffersTheTargetsAndSmsSendsTheLink() {
        val activity = app.openReleaseLink("1001")
        val (sheet, rows) = openShareSheet(activity)
        // Exactly these two targets are expected, in this order: SMS first, then the link copy.
        assertEquals(listOf("SMS", "Copy link"), rows.map { it.text.toString() })
        awaitMain { !sheet.findViewById<TextView>(R.id.share_title).text.isNullOrEmpty() }

        rows[0].performClick()
        var sent: Intent? = null
        // The next activity started on the application is the intent sent by the SMS row.
        awaitMain { sent = shadowOf(app).nextStartedActivity; sent != null }
        assertNotNull("no SMS intent", sent)
        assertEquals(Intent.ACTION_SENDTO, sent!!.action)
        // The SMS body carries the share message, which must contain the release's link.
        assertTrue(sent!!.getStringExtra("sms_body").orEmpty(), sent!!.getStringExtra("sms_body").orEmpty().contains("rensavo://release/1001"))
    }

    @Test
    fun copyLinkPutsTheMessageWithTheLinkOnTheClipboard() {
        val activity = app.openReleaseLink("1001")
        val (_, rows) = openShareSheet(activity)
        // Picks the row by its label rather than its position.
        rows.first { it.text.toString() == "Copy link" }.performClick()
        val clipboard = app.getSystemService(ClipboardManager::class.java)
        awaitMain { clipboard.primaryClip != null }
        // The first clip item's text is the share message, which must contain the link.
        val text = clipboard.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(text, text.contains("rensavo://release/1001"))
        // The sheet closes with its result: the page shows that the release was shared.
        awaitMain { activity.screen(BottomSheetDialogFragment::class.java) == null }
    }
}
