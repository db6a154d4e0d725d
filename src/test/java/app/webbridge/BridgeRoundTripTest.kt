package app.webbridge

import android.os.Looper
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import app.reader4.LicenseConfig
import app.zipinfo.ZipResourceProviderOptions
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.core.io.RandomAccessDataSource
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.TelnetroReadingSystemView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowWebView

/**
 * Job C30: the reading-system view's bridge carries the engine's requests to the web client and
 * its answers back, and answers the web client's own requests. The test plays the web client
 * (Robolectric's WebView runs no page): it calls the page's JS interface and reads what the bridge
 * evaluates in the page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BridgeRoundTripTest {

    private val bytes = "PK\u0003\u0004 a zip's first bytes".toByteArray()
    private val source = object : RandomAccessDataSource {
        override fun getSize() = bytes.size.toLong()
        override fun fetchChunk(start: Long, end: Long) = bytes.copyOfRange(start.toInt(), end.toInt())
    }

    private lateinit var web: ShadowWebView
    private lateinit var page: JsBridge

    /** The view as the reader screen makes it, with the web client's ready signal sent. */
    private fun startView(): TelnetroReadingSystemView {
        // Made-up options, as in the licence test: the bridge refuses to start without them.
        if (LicenseConfig.apiKey == null) TelnetroReaderFramework.setLicenseOptions("reader-key", "reader-secret")
        // Android grants the manifest's INTERNET permission at install; the view checks it.
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).grantPermissions(android.Manifest.permission.INTERNET)
        val view = TelnetroReadingSystemView(ApplicationProvider.getApplicationContext())
        // The reader screen shows the view in its window; a view posts the page's messages only once attached.
        org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(view)
        web = shadowOf(view.webView)
        page = web.getJavascriptInterface("__telnetroAndroid") as JsBridge
        send("""{"type":"BRIDGE_READY","id":0,"data":{"type":"IChannelReadyNotification"}}""")
        return view
    }

    private fun send(json: String) {
        page.handleMessage(json)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The last envelope the bridge handed to the page's __telnetroHandleIncomingMessage. */
    private fun lastToPage(): ObjectNode {
        val js = web.lastEvaluatedJavascript
        assertTrue(js, js.startsWith("__telnetroHandleIncomingMessage("))
        return app.bridge.json.NativeBridgeJson.objectMapper
            .readTree(js.removePrefix("__telnetroHandleIncomingMessage(").removeSuffix(")")) as ObjectNode
    }

    @Test
    fun engineRequestIsAnsweredWhileThePageReadsTheSource() {
        val view = startView()
        val engine = view.readingSystemEngine
        // The view loads the reading system's page; its client serves it from the app's assets.
        val served = web.webViewClient.shouldInterceptRequest(view.webView, signin.mainFrameRequest(web.lastLoadedUrl, redirect = false))
        assertArrayEquals(java.io.File("src/main/assets/com_telnetro/index.html").readBytes(), served!!.data.readBytes())
        assertEquals("IReadingSystemEngineConfigurationNotification", lastToPage()["data"]["type"].asText())

        val result = CoroutineScope(Dispatchers.Main).async {
            engine.createZipResourceProvider(source, ZipResourceProviderOptions())
        }
        shadowOf(Looper.getMainLooper()).idle()
        val request = lastToPage()
        assertEquals("REQUEST", request["type"].asText())
        assertEquals("RESOURCE_PROVIDER", request["channelId"].asText())
        val sourceId = request["data"]["resourceProviderId"].asInt()
        assertEquals(bytes.size.toLong(), request["data"]["size"].asLong())

        // While the engine waits, the page reads the registered source by its id.
        send("""{"type":"REQUEST","id":41,"channelId":"RANDOM_ACCESS_DATA_SOURCE",
                 "data":{"type":"IRandomAccessDataSourceFetchRequest","sourceId":$sourceId,"start":0,"end":4}}""")
        val chunk = lastToPage()
        assertEquals("RESPONSE_SUCCESS", chunk["type"].asText())
        assertEquals(41, chunk["id"].asInt())
        assertArrayEquals(bytes.copyOf(4), Base64.decode(chunk["data"]["base64"].asText(), Base64.NO_WRAP))

        send("""{"type":"RESPONSE_SUCCESS","id":${request["id"].asInt()},"data":{"type":"IResourceProviderFetchZipArchiveInformationResponse",
                 "zipArchiveInformation":{"chunkRanges":[],"archiveInfo":{"chunkNumber":0,"range":{"start":0,"end":4},"digest":"d"},"entries":[]}}}""")
        assertTrue(result.isCompleted)
        assertTrue(result.getCompleted() is TelnetroResult.Success)
    }

    @Test
    fun pageErrorFailsTheRequestAndAnUnknownSourceGetsAnErrorResponse() {
        val engine = startView().readingSystemEngine
        val result = CoroutineScope(Dispatchers.Main).async {
            engine.createZipResourceProvider(source, ZipResourceProviderOptions())
        }
        shadowOf(Looper.getMainLooper()).idle()
        val request = lastToPage()
        val sourceId = request["data"]["resourceProviderId"].asInt()

        send("""{"type":"RESPONSE_ERROR","id":${request["id"].asInt()},"data":{"type":"INativeBridgeErrorResponse","errorType":"ZIP","message":"not a zip"}}""")
        assertTrue(result.getCompleted() is TelnetroResult.Error)

        // The failed provider's source is no longer registered, so reading it is refused.
        send("""{"type":"REQUEST","id":42,"channelId":"RANDOM_ACCESS_DATA_SOURCE",
                 "data":{"type":"IRandomAccessDataSourceFetchRequest","sourceId":$sourceId,"start":0,"end":4}}""")
        val reply = lastToPage()
        assertEquals("RESPONSE_ERROR", reply["type"].asText())
        assertEquals(42, reply["id"].asInt())
    }
}
