package ui

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import app.di.ComponentBuilder
import app.di.ciceroneHolderProvider
import app.navigation.Destination
import beatstub.BeatStubServer
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import component.ViewModelComponent
import home.HomeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Job B3 (Home's pending deep link) through the Home view model as the app's view-model factory
 * makes it: once a home container shows, the link kept at the start opens the release it names,
 * and is then cleared.
 */
@RunWith(RobolectricTestRunner::class)
class HomeDeepLinkTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun thePendingLinkOpensTheReleaseOnce() {
        val navigation = app.component.navigationComponent
        val opened = mutableListOf<String>()
        navigation.ciceroneHolderProvider.get().cicerone.getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) {
                commands.filterIsInstance<Forward>().forEach { opened += it.screen.screenKey }
            }
        })
        val pending = navigation.deepLinkRepositoryProvider.get().deepLinkSource.source
        pending.value = Destination.ShowReleaseDetails("1001")

        ViewModelComponent(app.component, ComponentBuilder(app.component), SavedStateHandle())
            .create(HomeViewModel::class.java) as HomeViewModel
        navigation.navContainerStateDispatcherProvider.get().requestState("browse")

        awaitMain { opened.isNotEmpty() && pending.value == null }
        assertEquals(listOf("release.details.ReleaseDetailsFragment(1001)"), opened)
        assertNull(pending.value)
    }
}
