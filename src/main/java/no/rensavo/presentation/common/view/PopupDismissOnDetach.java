/*
 * Dismisses a popup menu when its anchor view is detached from the window, so the menu does not
 * outlive the view.
 */
package no.rensavo.presentation.common.view;

import android.view.View;
import android.widget.PopupMenu;

public final class PopupDismissOnDetach implements View.OnAttachStateChangeListener {
    public final View anchor;
    public final PopupMenu popupMenu;

    public PopupDismissOnDetach(View anchor, PopupMenu popupMenu) {
        this.anchor = anchor;
        this.popupMenu = popupMenu;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // The listener removes itself first, so a later attach and detach of the same anchor does
        // not dismiss the menu again.
        this.anchor.removeOnAttachStateChangeListener(this);
        this.popupMenu.dismiss();
    }
}
