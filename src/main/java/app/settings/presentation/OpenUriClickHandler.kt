/*
 * Routes to an intent that opens the given URI. If navigateToScreen reports failure, a generic
 * error is posted to errorState instead.
 */
package app.settings.presentation

import android.net.Uri
import android.view.View
import app.format.IntentUtils
import app.screen.DestinationFactory
import errors.ViewError

internal class OpenUriClickHandler(
    private val fragment: SettingsFragment,
    private val uri: Uri
) : (View) -> Unit {
    override fun invoke(view: View) {
        val viewModel = fragment.viewModel
        if (!viewModel.router.navigateToScreen(DestinationFactory.intentDestination(IntentUtils.uriIntent(uri)))) {
            viewModel.errorState.postValue(ViewError.GENERIC)
        }
    }
}
