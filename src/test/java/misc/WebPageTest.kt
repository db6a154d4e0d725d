package misc

import account.awaitScreen
import account.screen
import account.startOnHome
import actiondialog.ActionDialogFragment
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.catalog.BannerLink
import app.catalog.BannerLinkType
import app.viewmodel2.WebViewFragment
import beatstub.BeatStubServer
import browse.BrowseFragment
import browse.BrowseViewModel
import no.rensavo.BeatApplication
import no.rensavo.R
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
import signin.mainFrameRequest

/**
 * The in-app web page through the app: a banner's web link (Browse's openLink) opens the in-app web page, which
 * loads the link; a book link in the page (an ISBN in its path) opens the release natively, looked
 * up by ISBN on the server; a book the server does not know shows the migration warning.
 */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    private val app get() = ApplicationProvider.getApplicationContext<BeatApplication>()
    private lateinit var server: BeatStubServer

    @Before
    fun setUp() {
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    private fun openWebPage(url: String): Pair<RootActivity, WebView> {
        val activity = app.startOnHome()
        val browse = checkNotNull(activity.awaitScreen<BrowseFragment>()) { "no Browse" }
        ViewModelProvider(browse)[BrowseViewModel::class.java].openLink(null, BannerLink(BannerLinkType.URL, url))
        val page = activity.awaitScreen<WebViewFragment>()
        assertNotNull("the web page did not open", page)
        val web = page!!.requireView().findViewById<WebView>(R.id.web_view)
        awaitMain { shadowOf(web).lastLoadedUrl != null }
        return activity to web
    }

    /** The page's link [url] tapped: the page's client decides whether the web view follows it. */
    private fun tapLink(web: WebView, url: String): Boolean {
        val request = mainFrameRequest(url, redirect = false, gesture = true)
        return shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, request)
    }

    @Test
    fun aBookLinkInThePageOpensTheReleaseNatively() {
        val (activity, web) = openWebPage("https://www.example.com/news/winter-tales")
        assertEquals("https://www.example.com/news/winter-tales", shadowOf(web).lastLoadedUrl)
        // Any other link stays in the web view.
        assertEquals(false, tapLink(web, "https://www.example.com/news/more"))

        assertTrue(tapLink(web, "https://www.example.com/books/9780000001002"))
        var page: ReleaseDetailsFragment2? = null
        awaitMain {
            page = activity.screen(ReleaseDetailsFragment2::class.java)
            page?.view?.findViewById<TextView>(R.id.details_title)?.text?.isNotEmpty() == true
        }
        assertEquals("Northern Lights", page?.view?.findViewById<TextView>(R.id.details_title)?.text?.toString())
    }

    @Test
    fun aBookTheServerDoesNotKnowShowsTheMigrationWarning() {
        val (activity, web) = openWebPage("https://www.example.com/news/winter-tales")
        assertTrue(tapLink(web, "https://www.example.com/books/9780000009999"))
        val dialog = {
            activity.screen<WebViewFragment>()?.parentFragmentManager
                ?.findFragmentByTag("migration_warning_dialog") as? ActionDialogFragment
        }
        awaitMain { dialog() != null }
        assertNotNull("no migration warning", dialog())
        assertNotNull("the web page closed", activity.screen<WebViewFragment>())
    }
}
