/*
 * Click listener that toggles playback in the full-screen player's view model. It launches
 * togglePlayback on the Default dispatcher inside viewModelScope, so the click handler returns at
 * once and the work is tied to the view model's lifetime.
 */
package app.player

import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.presentation.player.FullScreenPlayerFragment

class ViewModelClickListener(
    private val fragment: FullScreenPlayerFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.togglePlayback() }
    }
}
