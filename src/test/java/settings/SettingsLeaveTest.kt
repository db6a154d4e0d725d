package settings

import account.awaitScreen
import account.openSettings
import android.content.ComponentName
import android.os.Binder
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import home.HomeFragment
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Settings' view gone while its profile strip takes a changed list: the strip's diff commits after
 * the view is gone, and the app carries on instead of crashing.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsLeaveTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    init {
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun stop() = server.stop()

    @Test
    fun settingsViewGoneBeforeTheStripUpdatesIsSafe() {
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
        val controller = Robolectric.buildActivity(RootActivity::class.java).setup()
        val activity = controller.get()
        checkNotNull(activity.awaitScreen<HomeFragment>()) { "no Home" }
        val settings = activity.openSettings()
        val strip = settings.requireView().findViewById<RecyclerView>(R.id.profiles_recycler)
        awaitMain { strip.adapter?.itemCount == 4 } // three profiles and the add cell
        // The app ships one language (no locale config), so the language row stays hidden.
        assertEquals(View.GONE, settings.requireView().findViewById<View>(R.id.language_row).visibility)

        // A profile is added elsewhere: the account's list changes while Settings shows it.
        runBlocking { app.component.accountComponent.profileRepositoryHolder.createProfile("Kid", null, true) }
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 10_000
        // The main thread hands the new list to the strip; its diff runs in the background.
        while (settings.viewModel.profilesViewData.value?.profiles?.size != 4 && System.currentTimeMillis() < end) {
            looper.runOneTask() // one due task at a time
            Thread.sleep(2)
        }
        assertEquals(4, settings.viewModel.profilesViewData.value?.profiles?.size)
        assertEquals("the strip's diff has not committed yet", 4, strip.adapter!!.itemCount)

        // Settings' view goes (the activity is recreated, as when the device turns) before the diff
        // commits; the commit comes while the activity is recreated, with the old view gone.
        controller.recreate()
        assertNull(settings.view)
        awaitMain { strip.adapter!!.itemCount == 5 }
        assertEquals(5, strip.adapter!!.itemCount)
    }
}
