package account

import androidx.test.core.app.ApplicationProvider
import app.catalog.MediaFormat
import app.user.profile.ProfileFlowFactory
import common.result.Result
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.logIn
import signin.startStubServer

/**
 * The greeting profile of Browse/Search/My Books, through the app's own repositories: after the
 * account's features and profiles are fetched, ProfileFlowFactory's flow gives the signed-in
 * profile with its avatar widths; another profile of the account reads back as stored.
 */
@RunWith(RobolectricTestRunner::class)
class UserProfileFlowTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun signedInProfileWithAvatarAfterFetch() = runBlocking {
        server.logIn(app.component.retrofitFactoryProvider.get())
        val sessions = app.component.navigationComponent.sessionNavigationHolderProvider.get()
        val avatars = app.component.userAvatarRepositoryProvider.get()
        val tracking = app.component.userTrackingRepositoryProvider.get()

        assertTrue(tracking.loadUserTrackingIds("u-100") is Result.Success)
        assertTrue(avatars.fetchAvatars("u-100") is Result.Success)

        val anna = ProfileFlowFactory(sessions, avatars, tracking).createProfileFlow().filterNotNull().first()
        assertEquals("Anna", anna.firstName)
        assertEquals("av1", anna.avatar?.id)
        assertEquals(setOf(96, 192), anna.avatar?.image?.keys)

        val cleo = avatars.observeUserAvatars("u-102").filterNotNull().first()
        assertEquals(MediaFormat.kids, cleo.profileType)
    }
}
