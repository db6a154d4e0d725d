package reader

import android.os.Looper
import android.widget.RadioButton
import androidx.test.core.app.ApplicationProvider
import app.catalog.LineIntervalSettings
import app.catalog.PaletteSettings
import app.catalog.ReaderTheme
import app.navigation2.SessionNavigationHolder
import app.reader.theme.UserReaderThemeHandler
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reader.theme.ReaderThemeDialogFragment
import signin.logIn
import signin.startStubServer

/**
 * Reader appearance: in the app's activity, the appearance sheet shows the user's theme and
 * each font in its own typeface; the serif font, night palette and medium line spacing chosen there are
 * stored on save, and that is the theme the reader observes (UserReaderThemeHandler).
 */
@RunWith(RobolectricTestRunner::class)
class ReaderAppearanceTest {
    @get:Rule val screens = ClosesScreens()
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = beat.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun paletteAndSpacingChosenInTheSheetAreStoredOnSave() {
        // The activity starts before sign-in (it shows Login), as the sheet only needs the session's user.
        // The activity binds the playback service; Robolectric hands it a binder only when one is set.
        shadowOf(beat).setComponentNameAndServiceForBindService(android.content.ComponentName(beat, "playback"), android.os.Binder())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val factory = beat.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        val themes = UserReaderThemeHandler(
            SessionNavigationHolder(app.sessionstore.SessionStore(factory.sessionStore)), beat.component.databaseProvider.get())

        ReaderThemeDialogFragment().show(activity.supportFragmentManager, ReaderThemeDialogFragment.className)
        val view = await { activity.supportFragmentManager.findFragmentByTag(ReaderThemeDialogFragment.className)?.view }!!
        // The stored (default) theme is checked first.
        await { view.findViewById<RadioButton>(R.id.theme_light).takeIf { it.isChecked } }!!
        // Choosing the serif font's tab shows its page, its name in that font, read from the app's assets.
        view.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab_layout).getTabAt(app.catalog.FontSettings.PT_SERIF.ordinal)!!.select()
        val serif = await { ArrayList<android.view.View>().also { view.findViewsWithText(it, beat.getString(R.string.font_pt_serif), android.view.View.FIND_VIEWS_WITH_TEXT) }.firstOrNull() } as android.widget.TextView
        assertEquals(app.catalog.FontSettings.PT_SERIF.assetPath, shadowOf(serif.typeface).fontDescription.familyName)

        view.findViewById<RadioButton>(R.id.theme_night).performClick()
        view.findViewById<RadioButton>(R.id.line_space_medium).performClick()
        view.findViewById<android.view.View>(R.id.button).performClick()

        // The theme is saved one setting after another, so the whole of it is awaited.
        val expected = ReaderTheme(1.0, LineIntervalSettings.MEDIUM, PaletteSettings.BLACK, app.catalog.FontSettings.PT_SERIF)
        val saved = await { runBlocking { themes.observeThemes().first() }.takeIf { it == expected } }
        assertEquals(expected, saved)
    }

    @Test
    fun theSheetOpensFromTheReaderAtItsLicenceRefusalAndTheReaderTakesTheChoice() {
        val factory = beat.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        server.bookmarkEbook(factory)
        val (activity, reader) = beat.openReaderFromBookmark()
        reader.answerDialog("stream_only_on_wifi_dialog", beat.getString(R.string.button_stream_now))
        await { activity.window.decorView.takeIf { it.findText(beat.getString(R.string.error_repeat)) } }!!

        val appearance = reader.requireView().findViewById<android.view.View>(R.id.appearance)
        assertTrue(appearance.isShown)
        appearance.performClick()
        val sheet = await { reader.parentFragmentManager.findFragmentByTag(ReaderThemeDialogFragment.className)?.view }!!
        await { sheet.findViewById<RadioButton>(R.id.theme_light).takeIf { it.isChecked } }!!
        sheet.findViewById<RadioButton>(R.id.theme_night).performClick()
        sheet.findViewById<android.view.View>(R.id.button).performClick()

        val title = reader.requireView().findViewById<android.widget.TextView>(R.id.book_title)
        await { title.takeIf { it.currentTextColor == PaletteSettings.BLACK.text } }
        assertEquals(PaletteSettings.BLACK.text, title.currentTextColor)
        val page = reader.requireView().findViewById<android.view.View>(R.id.container_coordinator).background
        assertEquals(PaletteSettings.BLACK.background, (page as android.graphics.drawable.ColorDrawable).color)
    }

    private fun <T> await(read: () -> T?): T? {
        val until = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
