package account

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.catalog.MediaFormat
import app.auth3.OAuthCredential
import app.di.createUserAvatarRepository
import app.di.createUserTrackingRepository
import app.navigation2.SessionNavigationHolder
import app.network.RetrofitFactory
import app.user.profile.ProfileFlowFactory
import auth.AuthenticateOpenIdHandleCoroutine
import auth.OAuthCredentialMapper
import auth.PartnerContextCoroutine
import auth.PartnerLoginContextMapper
import beatstub.BeatStubServer
import common.result.Result
import config.AuthConfig
import config.ClientConfiguration
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.db.BeatDatabase
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * PENDING (needs BeatDatabase_Impl): the greeting profile of Browse/Search/My Books. After the
 * account's features and profiles are fetched, ProfileFlowFactory's flow gives the signed-in
 * profile with its avatar widths; another profile of the account reads back as stored.
 */
@RunWith(RobolectricTestRunner::class)
class UserProfileFlowTest {
    private val server = BeatStubServer(0, BeatStubServer.defaultDataDir()).start()
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val factory = RetrofitFactory(context, ClientConfiguration(server.baseUrl(), AuthConfig("beat-android", "local-stand-in-secret")))
    private val database = Room.inMemoryDatabaseBuilder(context, BeatDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun tearDown() {
        database.close()
        server.stop()
    }

    private fun login(): OAuthCredential = runBlocking {
        val repo = factory.authRepository
        val ctx = (factory.apiCaller.execute({ PartnerLoginContextMapper(it as no.rensavo.sdk.android.apiclient.data.model.dto.SinglePartnerLoginContextResultDto) }) {
            PartnerContextCoroutine(repo)()
        } as Result.Success).data as app.auth3.PartnerLoginContext
        val form = FormBody.Builder().add("handle", ctx.handle).add("username", "anna").add("password", "anna123").build()
        OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.baseUrl() + "partner/login").post(form).build()).execute().close()
        (factory.apiCaller.execute({ OAuthCredentialMapper(it as no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto) }) {
            AuthenticateOpenIdHandleCoroutine(repo, ctx.handle)()
        } as Result.Success).data as OAuthCredential
    }

    @Test
    fun signedInProfileWithAvatarAfterFetch() = runBlocking {
        factory.credentialsStore.saveCredentials(login())
        val sessions = SessionNavigationHolder(app.sessionstore.SessionStore(factory.sessionStore))
        val avatars = createUserAvatarRepository(factory, lazy { database }, app.session.SessionStore(context), sessions)
        val tracking = createUserTrackingRepository(factory, lazy { database })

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
