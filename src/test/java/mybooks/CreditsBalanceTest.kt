/*
 * Wires BalanceRepository, SessionResolver and a credits counter by hand over the app's retrofit
 * factory, then resolves twice. The first call, as a guest, must fail with AuthError and leave the
 * counter at 0. The second, after a balance of 7 is set for u-100 and the user logs in, must
 * succeed and show 7. The same balances instance feeds both the resolver and the counter, which is
 * what links a refresh to the counter. The counter maps the store's key_balances value through
 * LoadUserCreditsLambda(2, null) to an Int.
 */
package mybooks

import androidx.test.core.app.ApplicationProvider
import app.config.SettingsStore
import app.error.AuthError
import balance.BalanceRepository
import common.result.Result
import credits.LoadUserCreditsLambda
import credits.SessionResolver
import credits.UserCreditsRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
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
 * The credits counter of My Books: the dashboard's refresh (credits.SessionResolver) fetches
 * the signed-in user's balances into the store the counter observes, reduced to the XCR amount;
 * a guest has no balance to fetch.
 */
@RunWith(RobolectricTestRunner::class)
class CreditsBalanceTest {
    /**
     * Initialised with each test instance, so the stub server starts when the test class is
     * constructed.
     */
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun theCounterShowsTheSignedInUsersXcrCredits() = runBlocking {
        val factory = app.component.retrofitFactoryProvider.get()
        val balances = BalanceRepository(factory.apiService, factory.apiCaller, SettingsStore())
        val refresh = SessionResolver(balances, app.component.navigationComponent.sessionNavigationHolderProvider.get())
        // A cold flow: each first() reads the store's current value afresh, so the later call sees
        // what the second resolve stored.
        val counter = UserCreditsRepository(balances).repository.store.observe("key_balances")
            .map { LoadUserCreditsLambda(2, null).invoke(it, null) as Int }

        // The cast to Result.Success throws if the guest login fails, stopping the test before any
        // resolve.
        factory.credentialsStore.saveCredentials((factory.authRepository.authenticateGuest() as Result.Success).data)
        assertTrue((refresh.resolve() as Result.Error).error is AuthError)
        // Nothing was stored by the failed guest refresh, so the counter maps that to 0.
        assertEquals(0, counter.first())

        // The balance is set before logIn and the resolve, so the fetch returns 7.
        server.setBalance("u-100", 7)
        server.logIn(factory)
        assertTrue(refresh.resolve() is Result.Success)
        assertEquals(7, counter.first())
    }
}
