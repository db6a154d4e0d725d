package app.license

import androidx.test.core.app.ApplicationProvider
import app.dispatch.LicenseClient
import app.encryption.Encryptor
import app.systeminfo.SystemInfoProvider
import beatstub.LicenceStubServer
import com.telnetro.readingsystem.base.LicenseEngineEventData
import com.telnetro.readingsystem.base.ReadingSessionOptions
import com.telnetro.readingsystem.base.TelnetroReaderFramework
import com.telnetro.readingsystem.listener.OnLicenseEventListener
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.coroutines.CoroutineContext

/** Runs coroutines in place and lets the licence retries' back-off pass at once (the reading system's licence tests). */
@OptIn(InternalCoroutinesApi::class)
internal object NoWait : CoroutineDispatcher(), Delay {
    override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) =
        continuation.resumeWith(Result.success(Unit))
}

/** Job C32: a licence the server refuses blocks the reading session. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LicenceRefusedTest {

    @Test
    fun refusedLicenceBlocksTheSession() = runBlocking(NoWait) {
        val events = mutableListOf<String>()
        // Set once per test run (other tests of the reading system may have set the same options).
        if (app.reader4.LicenseConfig.apiKey == null) TelnetroReaderFramework.setLicenseOptions("reader-key", "reader-secret")
        TelnetroReaderFramework.addOnLicenseEventListener(object : OnLicenseEventListener {
            override fun onLicenseReadingSessionBlocked(licenseEvent: LicenseEngineEventData) { events += "blocked:${licenseEvent.errorCode}" }
            override fun onLicenseReadingSessionContinued(licenseEvent: LicenseEngineEventData) { events += "continued" }
            override fun onLicenseReadingSessionOffline(licenseEvent: LicenseEngineEventData) { events += "offline" }
            override fun onLicenseReadingSessionPending(licenseEvent: LicenseEngineEventData) { events += "pending" }
            override fun onLicenseReadingSessionStarted(licenseEvent: LicenseEngineEventData) { events += "started" }
        })
        LicenceStubServer(0).use { stub ->
            val manager = LicenseManager(
                LicenseClient(stub.baseUrl(), RestApiCaller(), Encryptor()),
                LicenseStorage(ApplicationProvider.getApplicationContext(), SystemInfoProvider()),
                System::currentTimeMillis,
            )
            manager.openSession(ReadingSessionOptions(userToken = "reader"), "salt-and-stone")
            manager.refreshLicense("salt-and-stone")

            assertEquals(5, stub.refused.get())
        }
        assertEquals(List(4) { "pending" } + "blocked:FAILED_TO_CONTACT_LICENSE_SERVER", events)
    }
}
