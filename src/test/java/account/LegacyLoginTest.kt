package account

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.migration.LegacyMigrationInitializer
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.partnerLogin
import signin.startStubServer
import java.io.File

/**
 * After an upgrade, the login the replaced app kept in its "Auth" preferences is carried
 * over by the start-up task, so the app starts signed in as that user, and the old file is gone.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyLoginTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun theOldLoginIsSignedInAfterTheStart() {
        val factory = app.component.retrofitFactoryProvider.get()
        // anna's login as the old app stored it; the app itself holds no session.
        val old = server.partnerLogin(factory)
        app.getSharedPreferences("Auth", Context.MODE_PRIVATE).edit().putString("access_token", old.accessToken)
            .putString("refresh_token", old.refreshToken).putString("user_id", old.userId).commit()
        assertEquals(null, factory.credentialsStore.get())

        // The app ran its start-up tasks before the old login was there; the migration's runs again.
        (app.initializers.initializers.single { it is LegacyMigrationInitializer }).start(app)

        assertEquals("u-100", factory.credentialsStore.get()?.userId)
        assertFalse(File("${app.dataDir}/shared_prefs", "Auth.xml").exists())
        app.startOnHome()
    }
}
