/*
 * One click listener shared by two screens, selected by kind. A kind of 0 makes the full-screen
 * player skip to the next item, on a Default-dispatcher coroutine in its view model's scope. Any
 * other value navigates back from the add-profile screen.
 */
package app.player

import android.view.View
import androidx.lifecycle.viewModelScope
import fragment.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.presentation.player.FullScreenPlayerFragment
import profileedit.AddProfileFragment

class SwitchClickListener(
    private val target: BaseFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // This cast throws ClassCastException if kind 0 is paired with a different
                // fragment type.
                val viewModel = (target as FullScreenPlayerFragment).viewModel
                viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.skipToNext() }
            }
            else -> (target as AddProfileFragment).viewModel.navigator.navigateBack()
        }
    }
}
