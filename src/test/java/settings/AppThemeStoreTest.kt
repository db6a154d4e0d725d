package settings

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.catalog.ThemeMode
import app.di.BaseApplication
import app.di.ComponentBuilder
import app.root.RootViewModel
import app.settings.presentation.SettingsViewModel
import component.ViewModelComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * The app theme through the view models as the app's view-model factory makes them: the theme
 * picked in Settings (SettingsViewModel.updateAppThemeSetting, what the theme dialog's result
 * calls) reaches the root screen's theme (RootViewModel.sessionStatus, which RootActivity hands to
 * NightModeUpdater) while both are alive: the two share the app's one theme store.
 */
@RunWith(RobolectricTestRunner::class)
class AppThemeStoreTest {
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()
    private val server = app.startStubServer()

    init {
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun stop() = server.stop()

    @Test
    fun themePickedInSettingsReachesTheRootScreen() {
        val models = ViewModelComponent(app.component, ComponentBuilder(app.component), SavedStateHandle())
        val root = models.create(RootViewModel::class.java) as RootViewModel
        val settings = models.create(SettingsViewModel::class.java) as SettingsViewModel
        val applied = mutableListOf<ThemeMode>()
        root.sessionStatus.observeForever { applied += it }
        settings.currentThemeSetting.observeForever { }
        awaitMain { applied.isNotEmpty() }
        assertEquals(ThemeMode.AUTO, applied.last())

        settings.updateAppThemeSetting(ThemeMode.DARK)
        awaitMain { applied.last() == ThemeMode.DARK && settings.currentThemeSetting.value == ThemeMode.DARK }
        settings.updateAppThemeSetting(ThemeMode.LIGHT)
        awaitMain { applied.last() == ThemeMode.LIGHT }
        assertEquals(listOf(ThemeMode.AUTO, ThemeMode.DARK, ThemeMode.LIGHT), applied.distinct())
    }
}
