/*
 * On click, leaves the settings screen by calling the router's exit.
 */
package app.settings.presentation

import android.view.View

internal class SettingsButtonClickListener(private val fragment: SettingsFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.router.exit()
    }
}
