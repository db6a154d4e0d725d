/*
 * Builds the concurrent-consumption data source by hand on a RetrofitFactory pointed at a fresh
 * local test server, with a guest credential saved so its calls are signed. The same
 * ConcurrentConsumptionErrorHandler fills both of the data source's last two parameters. As a
 * result, its setError and resetError are what observeViolationStatus reports.
 */
package consumption

import androidx.test.core.app.ApplicationProvider
import app.consumption.ConcurrentConsumptionApi
import app.consumption.ConcurrentConsumptionErrorHandler
import app.consumption.ConcurrentConsumptionRemoteDataSource
import app.navigation2.SessionNavigationHolder
import app.network.RetrofitFactory
import app.sessionstore.SessionStore
import beatstub.BeatStubServer
import common.result.Result
import config.AuthConfig
import config.ClientConfiguration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Home's concurrent-consumption check asks the server for the device's features
 * (GET features?entity_type=device) through the app's API client, and a violation raised by the
 * tracker reaches Home as a violation status (reset as a cleared one).
 */
@RunWith(RobolectricTestRunner::class)
class ConcurrentConsumptionTest {
    /**
     * Created in setUp before each test, so every test gets its own server, client and handler.
     */
    private lateinit var server: BeatStubServer
    private lateinit var errors: ConcurrentConsumptionErrorHandler
    private lateinit var source: ConcurrentConsumptionRemoteDataSource

    @Before
    fun setUp() {
        server = BeatStubServer(0, BeatStubServer.defaultDataDir()).start()
        // The client is pointed at the started server's base URL; the auth values are fixed test
        // settings.
        val config = ClientConfiguration(server.baseUrl(), AuthConfig("beat-android", "local-stand-in-secret"))
        val factory = RetrofitFactory(ApplicationProvider.getApplicationContext(), config)
        runBlocking {
            // The guest credential is saved before the data source is built, so the features
            // request below goes out signed.
            val guest = factory.authRepository.authenticateGuest() as Result.Success
            factory.credentialsStore.saveCredentials(guest.data)
        }
        errors = ConcurrentConsumptionErrorHandler(SessionNavigationHolder(SessionStore(factory.sessionStore)))
        source = ConcurrentConsumptionRemoteDataSource(
            ConcurrentConsumptionApi(factory.apiCaller, factory.apiService), errors, errors)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun deviceMayStreamAndViolationReachesHome() = runBlocking {
        assertEquals(Result.Success(true), source.getDeviceFeatures())

        errors.setError()
        assertTrue(source.observeViolationStatus().first().value)
        // first() takes the status current at that moment, so each read reflects the most recent
        // setError or resetError.
        errors.resetError()
        assertFalse(source.observeViolationStatus().first().value)
    }
}
