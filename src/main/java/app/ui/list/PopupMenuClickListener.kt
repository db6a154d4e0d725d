/*
 * On each click, opens the sort popup menu anchored to the button, with a new SortMenuListener for
 * the button and adapter.
 */
package app.ui.list

import android.view.View
import android.widget.PopupMenu
import com.google.android.material.button.MaterialButton
import no.rensavo.presentation.common.view.MenuItemClickAdapter
import no.rensavo.presentation.common.view.PopupDismissOnDetach

internal class PopupMenuClickListener(
    private val button: MaterialButton,
    private val adapter: ActionAdapter
) : (View) -> Unit {
    override fun invoke(view: View) {
        val listener = SortMenuListener(button, adapter)
        val popupMenu = PopupMenu(button.context, button).apply {
            menuInflater.inflate(adapter.menuRes, menu)
            setOnMenuItemClickListener(MenuItemClickAdapter(listener))
            show()
        }
        // If the button is not attached to a window, the popup is dismissed at once. Otherwise, a
        // PopupDismissOnDetach listener is added to the button.
        if (!button.isAttachedToWindow) {
            popupMenu.dismiss()
        } else {
            button.addOnAttachStateChangeListener(PopupDismissOnDetach(button, popupMenu))
        }
    }
}
