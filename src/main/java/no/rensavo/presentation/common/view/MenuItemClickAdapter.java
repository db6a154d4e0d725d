/*
 * Forwards a popup-menu click to a SortMenuListener with the clicked item.
 */
package no.rensavo.presentation.common.view;

import app.ui.list.SortMenuListener;

import android.view.MenuItem;
import android.widget.PopupMenu;


public final class MenuItemClickAdapter implements PopupMenu.OnMenuItemClickListener {
    public final SortMenuListener action;

    public MenuItemClickAdapter(SortMenuListener action) {
        this.action = action;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        this.action.invoke(menuItem);
        // Returning true tells PopupMenu the click has been handled, so no further handling runs.
        return true;
    }
}
