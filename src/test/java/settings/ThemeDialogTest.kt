package settings

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import androidx.appcompat.app.AppCompatDelegate
import androidx.test.core.app.ApplicationProvider
import account.openSettings
import account.startOnHome
import app.catalog.ThemeMode
import app.di.appThemeStore
import app.settings.presentation.AppThemeSelectionDialog
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import signin.awaitMain
import signin.logIn
import signin.startStubServer
import java.lang.ref.WeakReference

/**
 * The app-theme dialog from the start (Browse's avatar -> Settings -> the theme row), injected by the
 * app's own wiring: a tap on "Dark" closes the dialog and keeps the theme in the app's theme store,
 * which the root screen follows.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeDialogTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    // The root screen applies the theme process-wide: the next tests start as this one did.
    private val nightMode = AppCompatDelegate.getDefaultNightMode()

    @After
    fun stop() {
        server.stop()
        AppCompatDelegate.setDefaultNightMode(nightMode)
    }

    @Test
    fun darkChoiceIsHandedToSettingsAndClosesTheDialog() {
        server.logIn(app.component.retrofitFactoryProvider.get())
        val settings = app.startOnHome().openSettings()
        val row = settings.requireView().findViewById<View>(R.id.theme_row)
        awaitMain { row.isShown }
        row.performClick()
        val fragments = settings.parentFragmentManager
        val dialog = { fragments.findFragmentByTag(AppThemeSelectionDialog.TAG) as AppThemeSelectionDialog? }
        awaitMain { dialog()?.view != null }
        // The theme reaches every activity in AppCompat's process-wide list, which still holds the
        // screens of earlier tests in this process: only this test's screens are to follow it.
        @Suppress("UNCHECKED_CAST")
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableIterable<WeakReference<AppCompatDelegate>>)
            .removeAll { it.get()?.contextForDelegate?.applicationContext !== app }
        dialog()!!.requireView().findViewById<View>(R.id.dark_button).performClick()

        val theme = app.component.appThemeStore.observeStatus()
        awaitMain { runBlocking { theme.first() } == ThemeMode.DARK }
        assertEquals(ThemeMode.DARK, runBlocking { theme.first() })
        assertNull(dialog())
    }

    /** In the dark theme Settings' title reads light on its dark screen, and its buttons' labels stand out from them. */
    @Test
    @Config(qualifiers = "night")
    fun settingsTextIsLightInTheDarkTheme() {
        server.logIn(app.component.retrofitFactoryProvider.get())
        val view = app.startOnHome().openSettings().requireView()
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val title = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.filterIsInstance<TextView>().first()
        val logout = view.findViewById<TextView>(R.id.logout_button)
        assertTrue("${title.text}", ColorUtils.calculateLuminance(title.currentTextColor) > 0.5)
        assertTrue("${logout.text}", ColorUtils.calculateContrast(logout.currentTextColor, logout.backgroundTintList!!.getColorForState(logout.drawableState, 0)) > 4.5)
    }
}
