package settings

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.catalog.ThemeMode
import app.player.BlurBackgroundDrawable
import app.image.GlideImageLoader
import app.settings.presentation.AppThemeSelectionDialog
import app.settings.presentation.SettingsFragmentInjector
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import no.rensavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Job A18: the app-theme dialog as Settings opens it. A tap on "Dark" hands ThemeMode.DARK to the
 * screen under the dialog's tag ("app_theme") and closes the dialog.
 */
@RunWith(RobolectricTestRunner::class)
class ThemeDialogTest {

    /** A host activity whose fragment component injects the dialog as the app's does (its image loader). */
    class HostActivity : FragmentActivity(), GeneratedComponentManager<Any> {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.Theme_Beat)
            super.onCreate(savedInstanceState)
        }

        override fun generatedComponent(): Any = object : FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            dagger.hilt.internal.GeneratedComponent {
            override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
                override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
                override fun build(): FragmentComponent = Injector(this@HostActivity)
            }
        }
    }

    class Injector(private val activity: FragmentActivity) : FragmentComponent, SettingsFragmentInjector {
        override fun inject(dialog: AppThemeSelectionDialog) {
            dialog.imageLoader = GlideImageLoader(activity, dagger.Lazy { BlurBackgroundDrawable(activity) })
        }
    }

    @Test
    fun darkChoiceIsHandedToSettingsAndClosesTheDialog() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        var chosen: Any? = null
        activity.supportFragmentManager.setFragmentResultListener(AppThemeSelectionDialog.TAG, activity) { _, result ->
            chosen = result.get("app_theme")
        }
        AppThemeSelectionDialog().show(activity.supportFragmentManager, AppThemeSelectionDialog.TAG)
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag(AppThemeSelectionDialog.TAG) as AppThemeSelectionDialog
        dialog.requireView().findViewById<android.view.View>(R.id.dark_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ThemeMode.DARK, chosen)
        assertNull(activity.supportFragmentManager.findFragmentByTag(AppThemeSelectionDialog.TAG))
    }
}
