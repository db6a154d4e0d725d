/*
 * Runs once with the fragment's bundle, which it ignores, and starts the recommended and related
 * fetches in the view model's scope on the IO dispatcher.
 */
package release.finish

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class ReleaseFinishInitAction(
    private val fragment: ReleaseFinishFragment
) : Function1<Bundle?, Unit> {
    override fun invoke(bundle: Bundle?) {
        val viewModel = fragment.viewModel

        // Runs off the main thread, which the fetches tolerate because they only update flags with
        // postValue.
        viewModel.viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
            coroutineScope {
                supervisorScope {
                    // The two calls run in sequence, so related releases start only after this
                    // returns, and an exception escaping it skips them.
                    viewModel.fetchRecommendedReleases()
                    viewModel.fetchRelatedReleases()
                }
            }
        }
    }
}
