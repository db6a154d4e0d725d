package settings

import account.openSettings
import account.startOnHome
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * From the start (Browse's avatar -> Settings): the profile strip shows the account's
 * profiles side by side; a tap on another profile switches the session to it.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileStripTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    init {
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun stop() = server.stop()

    @Test
    fun tapOnAnotherProfileSwitchesToIt() {
        val profiles = app.component.accountComponent.profileRepositoryHolder
        assertEquals("u-100", profiles.currentUserId())
        val settings = app.startOnHome().openSettings()
        val strip = settings.requireView().findViewById<RecyclerView>(R.id.profiles_recycler)
        awaitMain { strip.adapter?.itemCount == 4 } // three profiles and the add cell
        val position = checkNotNull(settings.viewModel.profilesViewData.value).profiles.indexOfFirst { it.userId == "u-101" }
        assertTrue("Ben is in the strip", position >= 0)

        // Ben's cell as the strip lays it out on screen (beside Anna's), tapped.
        awaitMain { strip.findViewHolderForAdapterPosition(position)?.itemView?.let { it.right <= strip.width } == true }
        checkNotNull(strip.findViewHolderForAdapterPosition(position)) { "Ben is not on screen" }.itemView.performClick()
        awaitMain { profiles.currentUserId() == "u-101" }
        assertEquals("u-101", profiles.currentUserId())
    }
}
