/*
 * On a tap, launches the full-screen player's rewind in that player's view model scope, so the
 * suspending call runs apart from the click and ends when the view model is cleared.
 */
package navigation

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.rensavo.presentation.player.FullScreenPlayerFragment

/** Car mode's left area: rewind by the seek increment. */
class CarModeFrameClickHandler(private val fragment: FullScreenPlayerFragment, private val unused: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val viewModel = fragment.screenViewModel
        viewModel.viewModelScope.launch { viewModel.rewind() }
    }
}
