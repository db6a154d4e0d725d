/*
 * On click, reports the dark theme mode to the owning dialog.
 */
package app.settings.presentation

import android.view.View
import app.catalog.ThemeMode

internal class DarkThemeClickListener(private val dialog: AppThemeSelectionDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.selectTheme(ThemeMode.DARK)
    }
}
