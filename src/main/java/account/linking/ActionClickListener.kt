package account.linking

import android.view.View
import presentation.fragment.hideKeyboard

class ActionClickListener(private val fragment: AccountLinkingFragment) :
    View.OnClickListener {

    /**
     * Hide the keyboard first so it is not left open after the screen closes. The screen stands
     * on the activity's stack, over the external catalogue that opened it.
     */
    override fun onClick(v: View) {
        fragment.hideKeyboard()
        fragment.screenViewModel.router.exit()
    }
}
