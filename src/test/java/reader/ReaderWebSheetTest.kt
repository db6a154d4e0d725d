package reader

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.reader5.ReaderEngineConfiguration
import app.viewmodel2.WebViewDialogFragment
import common.ReaderEngineComponent
import common.readerEngineComponent
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reader2.LinkHandler
import reader2.ReaderSystem
import reader2.ReaderViewCallbacks
import reader2.ReaderViewHolderFactory
import signin.awaitMain
import signin.logIn
import signin.startStubServer
import signin.mainFrameRequest

/**
 * The web sheet from the reader: the reader screen registers its annotation listener on its reader view; a
 * link the reading system hands to that listener opens the full-height web sheet, which loads the link
 * and offers a retry when it fails. The licence still refuses the reading system (no key), so the test
 * plays the reading system's part only: it keeps the listener the view hands to its controller.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderWebSheetTest {
    @get:Rule val screens = ClosesScreens()
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = beat.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun anAnnotationLinkOpensTheFullHeightWebSheetWithRetry() {
        val factory = beat.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        server.bookmarkEbook(factory)
        val links = mutableListOf<LinkHandler>()
        val app = readerEngineComponent
        val system = (app.dependencies.configuration as ReaderEngineConfiguration).readerSystem
        val keeping = object : ReaderSystem, ReaderViewHolderFactory {
            override val controllerFactory: ReaderViewHolderFactory get() = this
            override fun createViewHolder(listenersDispatcher: reader2.ListenersDispatcher, viewGroup: ViewGroup): ReaderViewCallbacks {
                val controller = system.controllerFactory.createViewHolder(listenersDispatcher, viewGroup)
                return object : ReaderViewCallbacks by controller {
                    override fun setErrorListener(linkHandler: LinkHandler) {
                        links += linkHandler
                        controller.setErrorListener(linkHandler)
                    }
                }
            }
        }
        readerEngineComponent = ReaderEngineComponent(ReaderEngineComponent.Dependencies(ReaderEngineConfiguration(keeping)), app.eventDispatcherProvider)

        val (_, reader) = beat.openReaderFromBookmark()
        awaitMain { links.isNotEmpty() }
        val url = "https://www.example.com/notes/quarry"
        links.last().handleLink(url)

        var sheet: WebViewDialogFragment? = null
        awaitMain {
            sheet = reader.parentFragmentManager.findFragmentByTag(WebViewDialogFragment.TAG) as? WebViewDialogFragment
            sheet?.dialog?.isShowing == true
        }
        val dialog = checkNotNull(sheet?.dialog) { "no web sheet" }
        val web = dialog.findViewById<WebView>(R.id.web_view)
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        val bottomSheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, bottomSheet.layoutParams.height)

        // The page fails to load: the footer offers a retry, which loads the page again.
        val request = mainFrameRequest(url, redirect = false)
        shadowOf(web).webViewClient.onReceivedError(web, request, null)
        val footer = dialog.findViewById<View>(R.id.footer)
        assertTrue(footer.isShown)
        val loads = shadowOf(web).reloadInvocations
        dialog.findViewById<View>(R.id.retry_button).performClick()
        awaitMain { shadowOf(web).reloadInvocations > loads }
        assertEquals(loads + 1, shadowOf(web).reloadInvocations)
    }
}
