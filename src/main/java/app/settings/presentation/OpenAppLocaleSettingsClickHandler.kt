/*
 * Opens the system per-app language settings screen through the router. The intent carries a
 * "package" URI built from the app's own package name, so the screen targets this app.
 */
package app.settings.presentation

import android.content.Intent
import android.net.Uri
import android.view.View
import app.screen.DestinationFactory

internal class OpenAppLocaleSettingsClickHandler(
    private val fragment: SettingsFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        val screenModel = fragment.viewModel
        val context = screenModel.context
        val intent = Intent("android.settings.APP_LOCALE_SETTINGS")
        intent.data = Uri.fromParts("package", context.packageName, null)
        screenModel.router.navigate(DestinationFactory.intentDestination(intent))
    }
}
