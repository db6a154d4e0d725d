/*
 * On click, reports the light theme mode to the owning dialog.
 */
package app.settings.presentation

import android.view.View
import app.catalog.ThemeMode

internal class LightThemeClickListener(private val dialog: AppThemeSelectionDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.selectTheme(ThemeMode.LIGHT)
    }
}
