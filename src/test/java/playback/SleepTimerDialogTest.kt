/*
 * A single test opens the dialog through the activity's fragment manager, clicks its buttons by
 * view id and reads the result from the application component's sleep-mode controller, whose
 * sleepRemaining value is null again once the timer is cancelled. Every wait goes through await,
 * because the dialog's views and the timer's value only appear after queued main-thread work has
 * run.
 */
package playback

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.ui.hilt.SleepTimerDialogFragment
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.presentation.RootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The sleep timer dialog in the app's activity: a preset starts the app's sleep timer and
 * closes the dialog; opened again while the timer runs, its main button cancels the timer.
 */
@RunWith(RobolectricTestRunner::class)
class SleepTimerDialogTest {
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()

    @Test
    fun aPresetStartsTheTimerAndTheMainButtonCancelsIt() {
        // RootActivity binds PlaybackService; Robolectric hands onServiceConnected a null name unless told one.
        shadowOf(beat).setComponentNameAndServiceForBindService(
            android.content.ComponentName(beat, no.rensavo.data.playback.PlaybackService::class.java), android.os.Binder())
        // setup() takes the activity through create, start and resume, so its fragment manager can
        // show the dialog.
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val sleepMode = beat.component.sleepModeControllerProvider.get()
        val manager = activity.supportFragmentManager

        SleepTimerDialogFragment().show(manager, SleepTimerDialogFragment.TAG)
        // The first preset: 15 minutes.
        await { manager.findFragmentByTag(SleepTimerDialogFragment.TAG)?.view?.findViewById<View>(R.id.button2) }!!.performClick()
        await { sleepMode.sleepRemaining().value }
        // 900 is the 15 minutes in seconds; the delta of 5 allows for the seconds the timer may
        // have counted down before this read.
        assertEquals(900.0, sleepMode.sleepRemaining().value!!.toDouble(), 5.0)
        // Runs the dismissal the click queued, so the dialog is gone before the next assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(manager.findFragmentByTag(SleepTimerDialogFragment.TAG))

        SleepTimerDialogFragment().show(manager, SleepTimerDialogFragment.TAG)
        // Yields null until the main button is activated, so this waits for the dialog to show the
        // running timer.
        val cancel = await {
            manager.findFragmentByTag(SleepTimerDialogFragment.TAG)?.view?.findViewById<View>(R.id.button1)?.takeIf { it.isActivated }
        }
        assertNotNull("the main button shows cancel while the timer runs", cancel)
        cancel!!.performClick()
        // Runs the work the cancel click queued before the cleared value is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(sleepMode.sleepRemaining().value)
    }

    /**
     * Polls read for up to 5 s, idling the main looper and sleeping 50 ms between tries; it
     * returns the first non-null result, or null on timeout, which the !! at the preset click
     * turns into an exception.
     */
    private fun <T> await(read: () -> T?): T? {
        val until = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
