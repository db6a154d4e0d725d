package mybooks

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import app.di.ComponentBuilder
import beatstub.BeatStubServer
import component.ConformanceProfile
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import presentation.externalcatalog.ExternalCatalogViewModel
import presentation.externalcatalog.fetchPurchasedReleases
import signin.awaitMain
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * The partner-store purchases through the external catalogue's view model as the app's
 * view-model factory makes it: the screen's fetch finds the account linked and lists the book the
 * user bought, or finds it not linked yet and offers the link.
 */
@RunWith(RobolectricTestRunner::class)
class ExternalCatalogTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
    }

    @After
    fun tearDown() = server.stop()

    private fun viewModel() = ConformanceProfile(app.component, ComponentBuilder(app.component))
        .savedStateHandle(SavedStateHandle())
        .build()
        .create(ExternalCatalogViewModel::class.java) as ExternalCatalogViewModel

    @Test
    fun theBoughtBookIsListedAndTheAccountLinked() {
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        // Anna buys "Quiet Harbour" with credits a test gives her.
        server.setBalance("u-100", 10)
        val charge = """{"type":"purchase","entity_type":"release","entity_id":"1001","amount":5,"currency":"XCR"}"""
        server.call(factory, "charges", charge)

        val viewModel = viewModel()
        runBlocking { viewModel.fetchPurchasedReleases() }
        awaitMain { viewModel.uiState.value.releases.isNotEmpty() }
        val state = viewModel.uiState.value
        assertEquals(true, state.externalCatalogLinkingStatus)
        assertEquals(listOf("Quiet Harbour"), state.releases.map { it.release.title })
    }

    /** dag's account is not linked yet: the server refuses his partner purchases and the screen offers the link. */
    @Test
    fun anAccountNotLinkedIsOfferedTheLink() {
        server.logIn(app.component.retrofitFactoryProvider.get(), "dag", "dag123")
        val viewModel = viewModel()
        runBlocking { viewModel.fetchPurchasedReleases() }
        awaitMain { viewModel.uiState.value.externalCatalogLinkingStatus != null }
        assertEquals(false, viewModel.uiState.value.externalCatalogLinkingStatus)
    }
}
