package tracking

import android.content.ComponentName
import android.os.Binder
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import be.pellatix.tracking.config.Environment
import beatstub.VendorStubServer
import no.rensavo.BeatApplication
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.awaitMain
import signin.startStubServer
import java.io.File

/**
 * The tracking SDK's start, as the app does it: the startup task creates the tracking SDK's handler, which
 * fetches its init config once the process comes to the foreground (ProcessLifecycleOwner, started
 * by androidx.startup's provider in the manifest) - here, when the launcher activity starts.
 */
@RunWith(RobolectricTestRunner::class)
class TrackingStartTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()
    private val vendor = VendorStubServer(8091, 3600).start()

    @After
    fun stop() {
        Environment.baseUrl = null
        vendor.stop()
        server.stop()
    }

    @Test
    fun theInitConfigIsFetchedOnceTheAppIsInTheForeground() {
        val cached = File(app.cacheDir, "trackingsdk/init_config/rensavo-android.json")
        assertFalse(cached.exists())
        // Android installs the manifest's providers before the app starts; Robolectric here does not.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "no.rensavo.androidx-startup")
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
        Robolectric.buildActivity(RootActivity::class.java).setup()
        awaitMain { cached.exists() }
        assertTrue(cached.exists())
    }
}
