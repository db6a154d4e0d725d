package app.settings.presentation

import android.net.Uri
import android.view.View
import app.format.IntentUtils
import app.screen.DestinationFactory
import app.ui.error.ErrorType

internal class OpenUriClickHandler(
    private val fragment: SettingsFragment,
    private val uri: Uri
) : (View) -> Unit {
    override fun invoke(view: View) {
        val viewModel = fragment.screenViewModel
        // When navigate returns false, a generic error is posted to viewError instead.
        if (!viewModel.router.navigate(DestinationFactory.intentDestination(IntentUtils.uriIntent(uri)))) {
            viewModel.viewError.postValue(ErrorType.GENERIC)
        }
    }
}
