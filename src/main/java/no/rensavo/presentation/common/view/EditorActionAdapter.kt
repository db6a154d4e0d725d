/*
 * Adapts a plain callback to an editor-action listener. Only the Done action runs the callback and
 * is consumed; any other action returns false so default handling goes on.
 */
package no.rensavo.presentation.common.view

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class EditorActionAdapter(private val action: () -> Unit) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            action()
            return true
        }

        return false
    }
}
