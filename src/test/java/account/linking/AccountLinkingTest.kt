package account.linking

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.ComponentBuilder
import app.validation.EmailTaken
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
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Account linking as the screen's view model runs it against the server stand-in: a
 * signed-in user starts at the phone step; an empty number, a number whose account is already
 * registered (the dialog), a wrong code and a taken e-mail stop on the field's error; a new number,
 * its code and a free e-mail end in "completed".
 */
@RunWith(RobolectricTestRunner::class)
class AccountLinkingTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun phoneCodeAndEmailLinkTheAccount() {
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        val viewModel = ViewModelComponent(app.component, ComponentBuilder(app.component), SavedStateHandle())
            .create(AccountLinkingViewModel::class.java) as AccountLinkingViewModel
        var step: AccountLinkingStep? = null
        viewModel.linkingStep.observeForever { step = it }
        var alreadyRegistered = 0
        viewModel.navigationEvent.observeForever { alreadyRegistered++ }
        awaitMain { step != null }
        assertEquals(AccountLinkingStep.PhoneStep, step)

        viewModel.submitPhone(" ")
        awaitMain { viewModel.errorMessage.value != null }
        assertEquals(PhoneFailure.InvalidPhone, viewModel.errorMessage.value)

        // anna's own number: her account already has an e-mail.
        viewModel.submitPhone("+4790000001")
        awaitMain { alreadyRegistered > 0 }
        assertEquals(1, alreadyRegistered)
        assertEquals(AccountLinkingStep.PhoneStep, step)

        viewModel.submitPhone("+4791234567")
        awaitMain { step is AccountLinkingStep.CodeStep }
        assertEquals(AccountLinkingStep.CodeStep("+4791234567"), step)
        val code = server.lastCode("4791234567")

        viewModel.submitVerificationCode(if (code == "0000") "0001" else "0000")
        awaitMain { viewModel.errorMessage.value == CodeFailure.InvalidCode }
        assertEquals(CodeFailure.InvalidCode, viewModel.errorMessage.value)

        viewModel.submitVerificationCode(code)
        awaitMain { step == AccountLinkingStep.EmailStep }
        assertEquals(AccountLinkingStep.EmailStep, step)

        runBlocking { viewModel.sendVerificationEmail("anna@example.test") }
        awaitMain { viewModel.errorMessage.value == EmailTaken }
        assertEquals(EmailTaken, viewModel.errorMessage.value)

        runBlocking { viewModel.sendVerificationEmail("new.reader@example.test") }
        awaitMain { step is AccountLinkingStep.Completed }
        assertEquals(AccountLinkingStep.Completed("new.reader@example.test"), step)
    }
}
