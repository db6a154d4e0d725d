package account

import androidx.test.core.app.ApplicationProvider
import app.catalog.UserProfile
import app.di.globalRuntimeStoreProvider
import app.di.userProfileSwitchHandlerProvider
import app.session.BrowseFlowSource
import app.userprofile.UserLocalDataSource
import common.result.Result
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import runtime.RuntimeState
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Switching profile: the profile switched to is stored with the account's profiles (the
 * user_profile table the screens observe), not only kept in memory, and so are its features; the
 * switch runs the first commit's steps, among them the runtime store's reset.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileSwitchTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    init {
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun stop() = server.stop()

    @Test
    fun switchedProfileIsStored() {
        val profiles = app.component.accountComponent.profileRepositoryHolder
        // A profile added after sign-in, so no earlier fetch has stored it.
        val kid = runBlocking { profiles.createProfile("Kid", null, true) }
        assertTrue(kid.toString(), kid is Result.Success)
        val kidId = (kid as Result.Success<UserProfile>).data.userId

        val switch = app.component.userProfileSwitchHandlerProvider.get().switchUserProfileAsync(kidId)
        awaitMain { switch.isCompleted }
        assertTrue(switch.getCompleted().toString(), switch.getCompleted() is Result.Success)
        assertEquals(RuntimeState.RESET, app.component.globalRuntimeStoreProvider.get().runtimeState.value)

        val stored = runBlocking {
            withTimeout(5_000) { app.component.userAvatarRepositoryProvider.get().observeUserAvatars(kidId).first() }
        }
        assertEquals("Kid", stored?.username)
        val wishlist = runBlocking {
            UserLocalDataSource(lazy { app.component.databaseProvider.get() })
                .loadUserFeatureStatus(BrowseFlowSource(flowOf(kidId)), "wishlist").first()
        }
        assertEquals(true, wishlist)
    }
}
