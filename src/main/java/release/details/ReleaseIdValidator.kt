/*
 * Checks the feature router's id before navigating. An empty or whitespace-only id posts
 * ViewError.GENERIC, and any other id sends the router to the screen built from it.
 */
package release.details

import android.os.Bundle
import app.catalog.ViewError
import app.screen.ActionLambda
import app.screen.IntentProvider
import app.screen.IntentResolver

internal class ReleaseIdValidator(private val fragment: ReleaseDetailsFragment2) : Function1<Bundle?, Unit> {
    override fun invoke(argument: Bundle?) {
        fragment.viewModel.let { viewModel ->
            viewModel.featureRouter.id.let { id ->
                if (id.isBlank()) {
                    viewModel.viewError.postValue(ViewError.GENERIC)
                } else {
                    // runCatching catches any Throwable from building the intent or navigating,
                    // and reports it as the same generic error instead of crashing.
                    runCatching {
                        viewModel.router.navigateToScreen(
                            IntentProvider(IntentResolver(ActionLambda(id, 0)))
                        )
                    }.onFailure {
                        viewModel.viewError.postValue(ViewError.GENERIC)
                    }
                }
            }
        }
    }
}
