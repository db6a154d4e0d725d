/*
 * Builds the Writer contributors screen for release 1001 inside a real RootActivity, then polls
 * its list until rows appear. Setup starts the stub server and signs in through the app's Retrofit
 * factory. The test then stores the release with a fetch, binds a fake PlaybackService, adds the
 * destination's fragment and reads each visible row's title.
 */
package actor

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.catalog.ActorRole
import app.di.BaseApplication
import app.screen.DestinationFactory
import app.screen.contributorsDestination
import beatstub.BeatStubServer
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.logIn
import signin.startStubServer

/**
 * A release's contributors in one role, opened in RootActivity by its destination, from
 * what the release store keeps of a release fetched from the server stand-in: the writers of
 * release 1001 are its author, and not its narrator.
 */
@RunWith(RobolectricTestRunner::class)
class ContributorsListTest {
    /**
     * Set anew in each setUp and stopped in tearDown, so every test gets its own running server.
     */
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theWritersOfAReleaseAreListed() {
        // Runs before the screen is built, so the release is already stored when the list reads
        // it. runBlocking waits for the fetch to end.
        runBlocking { app.component.releaseRepositoryProvider.get().fetchReleaseDetails("1001", null) }
        // RootActivity binds PlaybackService; Robolectric hands onServiceConnected a null name unless told one.
        shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, no.rensavo.data.playback.PlaybackService::class.java), android.os.Binder())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val screen = DestinationFactory.contributorsDestination("1001", ActorRole.Writer).screen!!.invoke(fragments.fragmentFactory)
        // commitNow adds the fragment at once, so its view can be searched on the first poll.
        fragments.beginTransaction().add(android.R.id.content, screen, "contributors").commitNow()

        var rows: List<String> = emptyList()
        val end = System.currentTimeMillis() + 20_000
        // Polls for up to 20 seconds. Each round idles the main looper for 20 ms of clock time,
        // then sleeps 20 ms of real time so background work can go on. The loop stops at the first
        // round that finds any titled row.
        while (rows.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            val list = screen.view?.findViewById<RecyclerView>(R.id.recycler_view)
            // mapNotNull drops children without a title view instead of failing on them.
            rows = (0 until (list?.childCount ?: 0)).mapNotNull {
                list!!.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString()
            }
            Thread.sleep(20)
        }
        // Exactly one row is expected, so a second contributor shown under the Writer role would
        // fail the check.
        assertEquals(listOf("Astrid Holm"), rows)
    }
}
