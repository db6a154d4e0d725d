/*
 * Starts the app on Home signed in, then raises the error three times on the handler from the
 * application component, looking up the tagged dialog fragment after each raise. Between raises it
 * closes the dialog, first with the positive button and then by cancelling, and waits for
 * errorState to go back to false. Each lookup passes the previously closed fragment, so that
 * instance is not counted as the new dialog.
 */
package ui

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import account.startOnHome
import beatstub.BeatStubServer
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Home's concurrent-streaming error from the start: a violation raised as the tracker
 * raises it shows the error on Home; closing it (OK, or back) clears the violation, so the next
 * one shows the error again.
 */
@RunWith(RobolectricTestRunner::class)
class HomeConsumptionErrorTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BeatApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    /** The error dialog that shows, other than [closed]. */
    private fun RootActivity.errorDialog(closed: DialogFragment? = null): DialogFragment? {
        var shown: DialogFragment? = null
        awaitMain {
            // Compared by identity: a fragment counts only if it is not the closed instance and
            // its view has been created.
            shown = (supportFragmentManager.findFragmentByTag("concurrent_consumption_error_dialog") as DialogFragment?)
                ?.takeIf { it !== closed && it.view != null }
            shown != null
        }
        return shown
    }

    @Test
    fun aClosedErrorIsClearedAndTheNextViolationShowsItAgain() {
        val activity = app.startOnHome()
        val errors = app.component.concurrentConsumptionErrorHandlerProvider.get()

        errors.setError()
        val first = activity.errorDialog()
        assertNotNull("shown", first)
        first!!.requireView().findViewById<View>(R.id.positive_button).performClick()
        // Waiting here makes the next setError happen only after the close has cleared the state.
        awaitMain { errors.errorState.value == false }
        assertEquals(false, errors.errorState.value)

        errors.setError()
        val second = activity.errorDialog(first)
        assertNotNull("shown again after OK", second)
        // Cancelling is the path a back press takes, unlike the button click above.
        second!!.dialog!!.cancel()
        awaitMain { errors.errorState.value == false }
        assertEquals(false, errors.errorState.value)

        errors.setError()
        assertNotNull("shown again after back", activity.errorDialog(second))
    }
}
