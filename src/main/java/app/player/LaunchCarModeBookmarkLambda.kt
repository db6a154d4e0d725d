/*
 * A zero-argument callback that starts car-mode bookmark creation for its stored id in the view
 * model's scope.
 */
package app.player

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.presentation.player.PlayerViewModel

internal class LaunchCarModeBookmarkLambda(
    val viewModel: PlayerViewModel,
    val bookmarkId: String

) : Function0<Unit> {
    override fun invoke() {
        // The work runs on IO, so invoke returns at once.
        viewModel.viewModelScope.launch(Dispatchers.IO) { createCarModeBookmark(viewModel, bookmarkId) }
    }
}
