package start

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import profile.manage.ManageProfilesFragment
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import app.login.LoginFragment2
import app.navigation.Destination
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.startStubServer
import signin.mainFrameRequest
import signin.logIn
import signin.reportValidatedConnection

/**
 * The start, the forced logout and deep links through the app's own joining: RootActivity -> RootViewModel (made by the
 * activity component's view-model factory) -> the first screen / the pending deep link.
 */
@RunWith(RobolectricTestRunner::class)
class RootStartTest {
    private val app get() = ApplicationProvider.getApplicationContext<BeatApplication>()

    private fun <T> await(read: () -> T?): T? {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }

    @Before
    fun answerBindService() {
        // Robolectric answers bindService with a null name and binder; Android gives the bound service's.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
    }

    @Test
    fun withoutSessionTheStartOpensLogin() {
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val screen = await { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) }
        assertTrue("no session: Login first, was $screen", screen is LoginFragment2)
    }

    @Test
    fun deepLinkIsKeptPendingForHome() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("rensavo://release/r-42"))
        Robolectric.buildActivity(RootActivity::class.java, intent).setup()
        val store = app.component.navigationComponent.deepLinkRepositoryProvider.get().deepLinkSource.source
        assertEquals(Destination.ShowReleaseDetails("r-42"), await { store.value })
    }

    @Test
    fun partnerLoginOnItsWebPageOpensTheProfilePicker() {
        val server = app.startStubServer()
        try {
            val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
            val login = await { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? LoginFragment2 }!!
            login.requireView().findViewById<View>(R.id.button).performClick()
            val web = await { activity.findViewById<WebView>(R.id.web_view)?.takeIf { shadowOf(it).lastLoadedUrl != null } }!!
            // Robolectric's WebView loads nothing: send the stand-in's sign-in form as the user would,
            // then hand its redirect to the page's client, as WebView does.
            val page = shadowOf(web).lastLoadedUrl
            val form = FormBody.Builder().add("handle", Uri.parse(page).getQueryParameter("handle")!!)
                .add("username", "anna").add("password", "anna123").build()
            val redirect = OkHttpClient.Builder().followRedirects(false).build()
                .newCall(Request.Builder().url(page.substringBefore('?')).post(form).build()).execute().use { it.header("Location") }!!
            val request = mainFrameRequest(redirect, redirect = true)
            assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request))
            // anna's account has several profiles: the profile picker comes first.
            val picker = await { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ManageProfilesFragment }
            assertTrue("signed in: the profile picker, was $picker", picker != null)
        } finally {
            server.stop()
        }
    }

    @Test
    fun savedLoginOnAWorkingConnectionStartsOnTheProfilePicker() {
        val server = app.startStubServer()
        try {
            server.logIn(app.component.retrofitFactoryProvider.get())
            app.reportValidatedConnection()
            val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
            // anna's account has several profiles: started again from its icon, the app lets her pick one first.
            val picker = await { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? ManageProfilesFragment }
            assertTrue("a saved login: the profile picker, was ${activity.supportFragmentManager.findFragmentById(R.id.fragment_container)}", picker != null)
        } finally {
            server.stop()
        }
    }
}
