/*
 * Handles a dialog result bundle. A valid playback item type triggers
 * confirmStreamOnMeteredNetwork on IO in viewModelScope, and anything else logs an error.
 */
package release.details

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import app.catalog.PlaybackItemType
import app.dispatch.LogHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PlaybackItemTypeHandler(private val fragment: ReleaseDetailsFragment2) : Function1<Bundle?, Unit> {
    override fun invoke(argument: Bundle?) {
        // The safe cast gives null for a null bundle, a missing key or a value of another type,
        // and all three go to the error branch.
        val type = argument?.getSerializable("playback_item_type") as? PlaybackItemType
        if (type != null) {
            fragment.viewModel.let { viewModel ->
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.confirmStreamOnMeteredNetwork(type) }
            }
        } else {
            InvalidPlaybackTypeMessage(fragment).let { message ->
                LogHelper.error(fragment, message)
            }
        }
    }
}
