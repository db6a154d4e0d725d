/*
 * The first test plants another user's traces before RootActivity starts: a tracking id "u-other"
 * and a 1 KiB file under filesDir/downloads. It then logs in on screen and expects the dialog
 * tagged change_user_dialog, with the tracking id unchanged until Retry. After Retry, the picker
 * must be shown, the tracking id must be "u-100" and the file must be gone. The second test drives
 * the partner login by hand. It takes the handle from the URL the WebView loaded, builds the
 * server's completed-callback URL and hands it to the WebView client as a redirect, expecting the
 * dialog tagged invalid_credentials_dialog.
 */
package account

import android.content.ComponentName
import android.net.Uri
import android.os.Binder
import android.view.View
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import actiondialog.ActionDialogFragment
import app.login.LoginFragment2
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.manage.ManageProfilesFragment
import signin.awaitMain
import signin.loginOnScreen
import signin.startStubServer
import java.io.File
import signin.mainFrameRequest

/**
 * From the start, another user's downloads are on the device when anna logs in on the
 * Login screen. The "conflicting user info" dialog asks first; Retry removes the downloads and
 * completes the login (anna tracked; her account's profile picker).
 */
@RunWith(RobolectricTestRunner::class)
class UserChangeLoginTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun retryRemovesTheOtherUsersDownloadsAndLogsIn() {
        val sessionStore = app.component.sessionStoreProvider.get()
        // Emitted before the activity exists, so the login meets a tracking id that is not anna's.
        runBlocking { sessionStore.userTrackingIdEmitter().emit("u-other") }
        // apply creates only the parent directories; writeBytes then creates the file itself.
        val download = File(app.filesDir, "downloads/r-1/t-1").apply { parentFile!!.mkdirs() }
        download.writeBytes(ByteArray(1024))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        // Re-read on each call, so the checks follow the container as it switches screens.
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        awaitMain { screen() is LoginFragment2 }
        // The file exists before login, so its absence at the end comes from Retry.
        assertTrue(download.exists())
        loginOnScreen(activity)
        // Both safe casts yield null while another screen is shown or the tag is absent, so the
        // wait just keeps failing instead of throwing.
        val dialog = { (screen() as? LoginFragment2)?.parentFragmentManager?.findFragmentByTag("change_user_dialog") as? ActionDialogFragment }
        // A non-null view means the dialog has inflated its layout, which positive_button is
        // looked up in.
        awaitMain { dialog()?.view != null }
        assertTrue("the conflict dialog, screen ${screen()}", dialog()?.view != null)
        // The dialog stops the login before the tracking id changes.
        assertEquals("u-other", runBlocking { sessionStore.userTrackingIdEmitter().value.first() })

        dialog()!!.requireView().findViewById<android.view.View>(R.id.positive_button).performClick()
        awaitMain { screen() is ManageProfilesFragment }
        assertTrue("after Retry: anna's profile picker, was ${screen()}", screen() is ManageProfilesFragment)
        assertEquals("u-100", runBlocking { sessionStore.userTrackingIdEmitter().value.first() })
        assertFalse(download.exists())
    }

    /** The partner login's error path: the server refuses the partner page's handle (400): the invalid-login dialog shows. */
    @Test
    fun aRefusedHandleShowsTheInvalidLoginDialog() {
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val screen = { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        awaitMain { screen() is LoginFragment2 }
        activity.findViewById<View>(R.id.button).performClick()
        var web: WebView? = null
        // A WebView only counts once it has loaded a URL, because the handle is read from that
        // URL.
        awaitMain { web = activity.findViewById<WebView>(R.id.web_view)?.takeIf { shadowOf(it).lastLoadedUrl != null }; web != null }
        // The page comes back without anyone signed in on it: the handle is not the server's to trade.
        val page = Uri.parse(shadowOf(web!!).lastLoadedUrl)
        // With a page URL carrying handle=h1, this appends
        // "v2/oauth2/callback/completed?handle=h1" to the server's base URL; a missing handle
        // parameter gives null, which is appended as "null".
        val callback = server.baseUrl() + "v2/oauth2/callback/completed?handle=" + page.getQueryParameter("handle")
        val request = mainFrameRequest(callback, redirect = true)
        // Robolectric's WebView loads no page, so the redirect the page would trigger is passed
        // straight to the app's WebViewClient.
        shadowOf(web!!).webViewClient.shouldOverrideUrlLoading(web, request)
        val dialog = { (screen() as? LoginFragment2)?.parentFragmentManager?.findFragmentByTag("invalid_credentials_dialog") as? ActionDialogFragment }
        awaitMain { dialog()?.view != null }
        assertTrue("the invalid-login dialog, screen ${screen()}", dialog()?.view != null)
    }
}
