package details

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.ComponentBuilder
import component.ViewModelComponent
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import purchase.ReleasePurchaseViewModel
import signin.logIn
import signin.startStubServer

/**
 * Buying a release from the purchase dialog's view model, as the app's view-model factory makes it:
 * the charge goes to the server stand-in, a store with no funds, so the user first sees "insufficient
 * funds"; once the user has credits, the purchase completes and takes the price from the balance. A
 * release the server does not know ends in an error message.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseReleaseTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    /** Taps "Complete purchase" and runs the main looper until the purchase has ended. */
    private fun purchase(viewModel: ReleasePurchaseViewModel) {
        viewModel.purchaseRelease()
        val deadline = System.currentTimeMillis() + 20_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (viewModel.purchaseLoading.value != false && System.currentTimeMillis() < deadline)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aPurchaseWithoutFundsIsRefusedAndWithCreditsCompletes() {
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        val purchaseOf = { id: String ->
            ViewModelComponent(app.component, ComponentBuilder(app.component), SavedStateHandle(mapOf("release_id" to id)))
                .create(ReleasePurchaseViewModel::class.java) as ReleasePurchaseViewModel
        }
        val refused = purchaseOf("1002")
        purchase(refused)
        assertEquals(Unit, refused.insufficientFundsEvent.value)
        assertNull(refused.successEvent.value)

        val unknown = purchaseOf("9999")
        purchase(unknown)
        assertNotNull(unknown.errorEvent.value)
        assertNull(unknown.insufficientFundsEvent.value)

        server.setBalance("u-100", 7)
        val bought = purchaseOf("1002")
        purchase(bought)
        assertEquals(Unit, bought.successEvent.value)
        assertEquals(2L, server.balance("u-100"))
    }
}
