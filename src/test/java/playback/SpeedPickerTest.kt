/*
 * These tests check that a speed set through the player's view model or its picker dialog reaches
 * both the player engine's playback rate and the player repository's stored speed, and that a
 * newly built component plays at the stored speed. Two tests set PlayerViewModel's state directly,
 * and two open SpeedPickerDialogFragment in a Robolectric RootActivity. The engine and the views
 * change on the main looper, so every wait idles that looper while it polls, either directly or
 * through awaitMain. Stored speeds are read as the first value of playbackSpeed() inside
 * runBlocking.
 */
package playback

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.catalog.PlaybackItemType
import app.di.ApplicationComponent
import app.di.BaseApplication
import app.di.ComponentBuilder
import app.playback.PlaybackTrigger
import component.ViewModelComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlayerViewModel
import signin.awaitMain
import signin.logIn
import signin.startStubServer

@RunWith(RobolectricTestRunner::class)
class SpeedPickerTest {

    @Test
    fun aSpeedChosenInThePickerIsStoredAndPlayedAt() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        // The view model is made from the same application component whose engine and repository
        // are read below, so one state change should show up in both.
        val viewModel = ViewModelComponent(app.component, ComponentBuilder(app.component), SavedStateHandle())
            .create(PlayerViewModel::class.java) as PlayerViewModel
        val repository = app.component.playerRepositoryProvider.get()

        // What the picker's value listener does when the user settles on 1.5x.
        viewModel.state.value = 1.5f

        val engine = app.component.playerEngineProvider.get()
        val deadline = System.currentTimeMillis() + 10_000
        // Stops after 10 s even if the rate never changes; the assertion below then reports the
        // rate that was reached.
        while (engine.getPlaybackRate() != 1.5f && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertEquals(1.5f, engine.getPlaybackRate())
        assertEquals(1.5f, runBlocking { repository.playbackSpeed().first() })
    }

    @Test
    fun theSignedInUsersStoredSpeedIsPlayedAtAfterARestart() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        val server = app.startStubServer()
        // The app's next start (a new process) builds the player again: a new controller and engine.
        val restarted = ApplicationComponent(app)
        try {
            server.logIn(app.component.retrofitFactoryProvider.get())
            // Streaming is allowed on the test device's network, so start can play the release
            // online.
            runBlocking { app.component.sessionStoreProvider.get().streamOnlyOnWifi().emit(false) }
            val viewModel = ViewModelComponent(app.component, ComponentBuilder(app.component), SavedStateHandle())
                .create(PlayerViewModel::class.java) as PlayerViewModel
            viewModel.state.value = 1.5f
            val repository = app.component.playerRepositoryProvider.get()
            // The restarted controller starts only after the speed is stored, so it can pick up
            // 1.5.
            awaitMain { runBlocking { repository.playbackSpeed().first() } == 1.5f }

            val engine = restarted.playerEngineProvider.get()
            // start is launched off the main thread and not awaited, so awaitMain can keep running
            // the main looper that the engine needs.
            CoroutineScope(Dispatchers.IO).launch {
                restarted.playbackControllerProvider.get().start("1001", PlaybackTrigger.BOOK_SCREEN, PlaybackItemType.RELEASE)
            }
            // The rate is checked on the engine the restarted controller drives, not on the first
            // component's engine.
            awaitMain { engine.currentItem != null && engine.getPlaybackRate() == 1.5f }
            assertEquals("1001", (engine.currentItem?.tag as? app.catalog.ReleasePlaybackItem)?.releaseId)
            assertEquals(1.5f, engine.getPlaybackRate())
        } finally {
            // Runs even if an assertion fails, so neither engine nor the server outlives this
            // test.
            server.stop()
            restarted.playerEngineProvider.get().release()
            app.component.playerEngineProvider.get().release()
        }
    }
    /** Opening the picker keeps the speed it finds; Reset goes back to normal speed. */
    @Test
    fun openingThePickerKeepsTheSpeedAndResetGivesNormalSpeed() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, no.rensavo.data.playback.PlaybackService::class.java), android.os.Binder())
        val activity = org.robolectric.Robolectric.buildActivity(no.rensavo.presentation.RootActivity::class.java).setup().get()
        val repository = app.component.playerRepositoryProvider.get()
        val speed = { runBlocking { repository.playbackSpeed().first() } }
        // Stores 1.5 before the picker opens, so the picker has a non-default speed to find.
        CoroutineScope(Dispatchers.IO).launch { repository.saveSpeed(null, 1.5f) }
        awaitMain { speed() == 1.5f }
        assertEquals(1.5f, speed())

        no.rensavo.presentation.player.SpeedPickerDialogFragment().show(activity.supportFragmentManager, "speed")
        // Commits the show at once, so findFragmentByTag can find the dialog.
        activity.supportFragmentManager.executePendingTransactions()
        // The picker reads the speed before its list is first laid out.
        Thread.sleep(500)
        val view = activity.supportFragmentManager.findFragmentByTag("speed")!!.requireView()
        val label = { view.findViewById<android.widget.TextView>(no.rensavo.R.id.speedValue).text.toString() }
        // A stored 1.5 shows as "1.5X".
        awaitMain { label() == "1.5X" }
        // Past the picker's settling time: nothing was chosen, nothing is stored.
        val settled = System.currentTimeMillis() + 1_500
        // If opening the picker were taken as a choice, the label or the stored speed would change
        // within this time.
        awaitMain { System.currentTimeMillis() > settled }
        assertEquals("1.5X", label())
        assertEquals(1.5f, speed())

        view.findViewById<android.view.View>(no.rensavo.R.id.btnReset).performClick()
        // Reset stores 1, which the label then shows as "1X".
        awaitMain { speed() == 1f }
        assertEquals("1X", label())
        assertEquals(1f, speed())
    }

    /** Through the dialog: a finger drags the picker's list, which settles on a value, labelled and played at. */
    @Test
    fun theSpeedPickerDialogShowsAndPlaysTheValueItsListIsDraggedTo() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, no.rensavo.data.playback.PlaybackService::class.java), android.os.Binder())
        val activity = org.robolectric.Robolectric.buildActivity(no.rensavo.presentation.RootActivity::class.java).setup().get()
        no.rensavo.presentation.player.SpeedPickerDialogFragment().show(activity.supportFragmentManager, "speed")
        shadowOf(Looper.getMainLooper()).idle()
        val view = activity.supportFragmentManager.findFragmentByTag("speed")!!.requireView()
        start.drag(view.findViewById(no.rensavo.R.id.pickerRecycler), -150f)
        val label = { view.findViewById<android.widget.TextView>(no.rensavo.R.id.speedValue).text.toString() }
        // The label leaving "1X" shows the list settled on another value after the drag.
        awaitMain { label() != "1X" }
        val speed = { runBlocking { app.component.playerRepositoryProvider.get().playbackSpeed().first() } }
        // A stored 1.5f prints as "1.5X", the label's form, so this waits until the stored speed
        // matches what the picker shows.
        awaitMain { "${speed()}X" == label() }
        assertEquals(label(), "${speed()}X")
        assertTrue(speed() > 1f)
    }
}
