/*
 * Builds the action and theme handlers by hand on the app database and the signed-in session, then
 * checks each round trip through that database. A dispatched FINISH_RELEASE comes back from the
 * postponed-action observer with its release id. A palette set on the theme handler is what
 * observeThemes reports next.
 */
package reader

import androidx.test.core.app.ApplicationProvider
import app.actions.ActionSink
import app.catalog.Action
import app.catalog.PaletteSettings
import app.navigation2.SessionNavigationHolder
import app.playback3.TrackIdDispatcher
import app.reader.theme.UserReaderThemeHandler
import app.release.ReleasePostponedHandler
import common.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.logIn
import signin.startStubServer

/**
 * E-book reader, signed in: finishing a book in the reader leaves a postponed FINISH_RELEASE action
 * that Home picks up (TrackIdDispatcher -> ActionSink -> ReleasePostponedHandler), and the reader
 * theme a user changes is the one the reader observes next.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderFinishTest {
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = beat.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun finishingTheBookLeavesAFinishActionAndTheThemeIsKept() = runBlocking {
        val factory = beat.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        val database = beat.component.databaseProvider.get()
        val sessions = SessionNavigationHolder(app.sessionstore.SessionStore(factory.sessionStore))

        // ActionSink gets a lambda supplying actorDao, the same DAO the postponed handler reads
        // below.
        TrackIdDispatcher(ActionSink { database.actorDao }, sessions).dispatch(Action.FINISH_RELEASE, "1001")
        // first() takes the current postponed action, which may be null; hence the ?. in the
        // assertion.
        val postponed = ReleasePostponedHandler({ database.actorDao }, sessions.createNavigationState())
            .observePostponedAction().first()
        assertEquals("1001", postponed?.actionInfo)

        val themes = UserReaderThemeHandler(sessions, database)
        // A freshly signed-in user starts with the WHITE palette.
        assertEquals(PaletteSettings.WHITE, themes.observeThemes().first().palette)
        // The SEPIA value passed to setTextAlignment is what observeThemes then reports as the
        // palette.
        themes.setTextAlignment(PaletteSettings.SEPIA)
        assertEquals(PaletteSettings.SEPIA, themes.observeThemes().first().palette)
    }
}
