package reader

import app.catalog.Action
import app.dispatch.LogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Represents an action to mark the current release as finished.
 *
 * Dispatches [Action.FINISH_RELEASE] for the release, then completes on the main thread.
 *
 * @property scope The scope used for logging.
 * @property viewModel The [ReaderViewModel] instance.
 */
class FinishReleaseAction(
    private val scope: CoroutineScope, private val viewModel: ReaderViewModel
) {
    suspend operator fun invoke() {
        LogHelper.debug(scope) { "Marking release as finished: ${viewModel.releaseId}" }
        // Dispatched before the thread switch, so it is called before router.exit.
        viewModel.navigationController.dispatch(Action.FINISH_RELEASE, viewModel.releaseId)
        // withContext suspends until the completion has run on the main thread.
        withContext(Dispatchers.Main) {
            FinishReleaseCompletion(viewModel).invoke()
        }
    }
}
