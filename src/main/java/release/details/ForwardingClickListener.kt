/*
 * Routes a click by index. Index 0 launches handleToggleFavoriteOrPlay on Dispatchers.Default in
 * the ReleaseDetailsFragment2 view model's scope, and any other index saves the
 * ProfileEditFragment profile.
 */
package release.details

import android.view.View
import app.user.profile2.ProfileEditFragment
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import presentation.fragment.BaseFragment

class ForwardingClickListener(
    private val target: BaseFragment,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // Each branch's cast throws ClassCastException when target is another fragment type.
            0 -> with((target as ReleaseDetailsFragment2).viewModel) {
                viewModelScope.launch(Dispatchers.Default) {
                    handleToggleFavoriteOrPlay()
                }
            }
            else -> (target as ProfileEditFragment).viewModel.profileEditor.saveProfile()
        }
    }
}
