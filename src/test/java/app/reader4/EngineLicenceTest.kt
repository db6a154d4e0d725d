package app.reader4

import app.license.NoWait
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.license.LicenseManager
import app.license.ManifestLink
import beatstub.LicenceStubServer
import com.telnetro.readingsystem.base.LicenseEngineEventData
import com.telnetro.readingsystem.base.ReadingSessionOptions
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.base.TelnetroReadingSystemView
import com.telnetro.readingsystem.listener.OnLicenseEventListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.net.URI

/**
 * Jobs C25/C32 through the engine: the reading-system view's engine registers with the app's licence
 * manager, so a session the licence stand-in refuses reaches the engine's licence listeners as BLOCKED.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EngineLicenceTest {

    @Test
    fun refusedLicenceReachesTheEnginesListeners() = runBlocking(NoWait) {
        // Made-up options, as in the licence and bridge tests: the view's bridge refuses to start without them.
        if (LicenseConfig.apiKey == null) TelnetroReaderFramework.setLicenseOptions("reader-key", "reader-secret")
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Android grants the manifest's INTERNET permission at install; the view checks it.
        shadowOf(context as android.app.Application).grantPermissions(android.Manifest.permission.INTERNET)
        val engine = TelnetroReadingSystemView(context).readingSystemEngine
        val events = mutableListOf<String>()
        engine.addOnLicenseEventListener(object : OnLicenseEventListener {
            override fun onLicenseReadingSessionBlocked(licenseEvent: LicenseEngineEventData) { events += "blocked:${licenseEvent.errorCode}" }
            override fun onLicenseReadingSessionContinued(licenseEvent: LicenseEngineEventData) { events += "continued" }
            override fun onLicenseReadingSessionOffline(licenseEvent: LicenseEngineEventData) { events += "offline" }
            override fun onLicenseReadingSessionPending(licenseEvent: LicenseEngineEventData) { events += "pending" }
            override fun onLicenseReadingSessionStarted(licenseEvent: LicenseEngineEventData) { events += "started" }
        })
        // The view's licence manager (the one the engine registered with) asks the server the app's settings name.
        val manager = LicenseManager.Provider.getInstance(context)
        LicenceStubServer(URI(ManifestLink.appName).port).use { stub ->
            manager.openSession(ReadingSessionOptions(userToken = "reader"), "book-hash")
            manager.refreshLicense("book-hash")
            assertEquals(5, stub.refused.get())
        }
        assertEquals(List(4) { "pending" } + "blocked:FAILED_TO_CONTACT_LICENSE_SERVER", events)
    }
}
