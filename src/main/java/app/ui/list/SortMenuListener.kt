/*
 * Menu click handler that shows the chosen item's title on the sort button, maps its id to a
 * SortType with DATE_OF_PUBLICATION for any other id, stores it on the adapter and its state
 * holder, then calls onClick.
 */
package app.ui.list

import android.view.MenuItem
import app.catalog.SortType
import com.google.android.material.button.MaterialButton
import no.rensavo.R

internal class SortMenuListener(
    private val button: MaterialButton,
    private val state: ActionAdapter,
) : (MenuItem) -> Boolean {

    override fun invoke(menuItem: MenuItem): Boolean {
        button.text = menuItem.title
        val sortingOption = when (menuItem.itemId) {
            R.id.menu_action_sort_title -> SortType.TITLE
            R.id.menu_action_sort_author_name -> SortType.AUTHOR_NAME
            else -> SortType.DATE_OF_PUBLICATION
        }
        state.state = sortingOption

        val sortingOptionsStateHandler = state.stateHolder
        sortingOptionsStateHandler.sortType = sortingOption
        state.onClick(state.state)

        // Returning true marks the click as handled.
        return true
    }
}
