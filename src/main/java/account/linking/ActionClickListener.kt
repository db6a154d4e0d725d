package account.linking

import android.view.View
import presentation.fragment.hideKeyboard

class ActionClickListener(private val fragment: AccountLinkingFragment) :
    View.OnClickListener {

    /**
     * Hide the keyboard first so it is not left open after the sub navigation closes.
     */
    override fun onClick(v: View) {
        fragment.hideKeyboard()
        fragment.screenViewModel.router.closeSubNav()
    }
}
