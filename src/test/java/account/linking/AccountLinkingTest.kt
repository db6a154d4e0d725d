package account.linking

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.ComponentBuilder
import app.validation.EmailTaken
import beatstub.BeatStubServer
import component.ViewModelComponent
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.presentation.common.model.AccountLinkingStep
import no.rensavo.presentation.common.validation.CodeFailure
import no.rensavo.presentation.common.validation.PhoneFailure
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.partnerLogin

/**
 * Job A13, account linking as the screen's view model runs it against the server stand-in: a
 * signed-in user starts at the phone step; an empty number, a number whose account is already
 * registered (the dialog), a wrong code and a taken e-mail stop on the field's error; a new number,
 * its code and a free e-mail end in "completed".
 */
@RunWith(RobolectricTestRunner::class)
class AccountLinkingTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val port = app.component.configLoaderProvider.get().properties.value.getProperty("stub.port").toInt()
    private val server = BeatStubServer(port, BeatStubServer.defaultDataDir()).start()

    @After
    fun stop() = server.stop()

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (!until() && System.currentTimeMillis() < deadline)
    }

    @Test
    fun phoneCodeAndEmailLinkTheAccount() {
        val factory = app.component.retrofitFactoryProvider.get()
        factory.credentialsStore.saveCredentials(server.partnerLogin(factory))
        val viewModel = ViewModelComponent(app.component, ComponentBuilder(app.component), SavedStateHandle())
            .create(AccountLinkingViewModel::class.java) as AccountLinkingViewModel
        var step: AccountLinkingStep? = null
        viewModel.linkingStep.observeForever { step = it }
        var alreadyRegistered = 0
        viewModel.navigationEvent.observeForever { alreadyRegistered++ }
        settle { step != null }
        assertEquals(AccountLinkingStep.PhoneStep, step)

        viewModel.submitPhone(" ")
        settle { viewModel.errorMessage.value != null }
        assertEquals(PhoneFailure.InvalidPhone, viewModel.errorMessage.value)

        // anna's own number: her account already has an e-mail.
        viewModel.submitPhone("+4790000001")
        settle { alreadyRegistered > 0 }
        assertEquals(1, alreadyRegistered)
        assertEquals(AccountLinkingStep.PhoneStep, step)

        viewModel.submitPhone("+4791234567")
        settle { step is AccountLinkingStep.CodeStep }
        assertEquals(AccountLinkingStep.CodeStep("+4791234567"), step)
        val code = server.lastCode("4791234567")

        viewModel.submitVerificationCode(if (code == "0000") "0001" else "0000")
        settle { viewModel.errorMessage.value == CodeFailure.InvalidCode }
        assertEquals(CodeFailure.InvalidCode, viewModel.errorMessage.value)

        viewModel.submitVerificationCode(code)
        settle { step == AccountLinkingStep.EmailStep }
        assertEquals(AccountLinkingStep.EmailStep, step)

        runBlocking { viewModel.sendVerificationEmail("anna@example.test") }
        settle { viewModel.errorMessage.value == EmailTaken }
        assertEquals(EmailTaken, viewModel.errorMessage.value)

        runBlocking { viewModel.sendVerificationEmail("new.reader@example.test") }
        settle { step is AccountLinkingStep.Completed }
        assertEquals(AccountLinkingStep.Completed("new.reader@example.test"), step)
    }
}
