package ui

import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import app.di.ComponentBuilder
import app.di.ciceroneHolderProvider
import app.dialog.ReleaseGroupFragment
import app.navigation.Destination
import beatstub.BeatStubServer
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Screen
import com.github.terrakok.cicerone.androidx.FragmentScreen
import component.ViewModelComponent
import home.HomeViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Home's pending deep link through the Home view model as the app's view-model factory
 * makes it: once a home container shows, the link kept at the start opens the release (or the
 * release group's screen) it names, and is then cleared.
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

    /** Keeps [destination] as the pending link, makes Home and shows a home container: the screens opened. */
    private fun openedFor(destination: Destination): List<Screen> {
        val navigation = app.component.navigationComponent
        val opened = mutableListOf<Screen>()
        navigation.ciceroneHolderProvider.get().cicerone.getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) {
                commands.filterIsInstance<Forward>().forEach { opened += it.screen }
            }
        })
        val pending = navigation.deepLinkRepositoryProvider.get().deepLinkSource.source
        pending.value = destination

        ViewModelComponent(app.component, ComponentBuilder(app.component), SavedStateHandle())
            .create(HomeViewModel::class.java) as HomeViewModel
        navigation.navContainerStateDispatcherProvider.get().requestState("browse")

        awaitMain { opened.isNotEmpty() && pending.value == null }
        assertNull(pending.value)
        return opened
    }

    @Test
    fun thePendingLinkOpensTheReleaseOnce() {
        assertEquals(listOf("release.details.ReleaseDetailsFragment(1001)"), openedFor(Destination.ShowReleaseDetails("1001")).map { it.screenKey })
    }

    /** A release group's link opens the group's own screen (by its id), not a paginated list. */
    @Test
    fun aReleaseGroupLinkOpensTheGroupsScreen() {
        val screen = openedFor(Destination.ShowReleaseGroup("top")).single() as FragmentScreen
        val fragment = screen.createFragment(FragmentFactory())
        assertTrue(fragment is ReleaseGroupFragment)
        assertEquals("top", fragment.requireArguments().getString("release_group_id"))
    }
}
