/*
 * Click handler that sends its fixed Action as a fragment result under the dialog's tag, then
 * dismisses the dialog.
 */
package actiondialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class ButtonClickListener(private val owner : ActionDialogFragment, private val dialogTag : String, private val buttonAction : ActionDialogFragment.Action) : View.OnClickListener {
    override fun onClick(view : View) {
        owner.setFragmentResult(dialogTag, bundleOf(ActionDialogFragment.BUTTON_ACTION to buttonAction))
        owner.dismiss()
    }
}
