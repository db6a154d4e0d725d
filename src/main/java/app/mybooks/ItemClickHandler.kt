/*
 * Click listener that ignores the view and passes its bound badge to the adapter's onItemClick.
 */
package app.mybooks

import android.view.View

internal class ItemClickHandler(
    private val viewModel: MyBooksSectionItemAdapter,
    private val item: LibraryItemBadge,
) : (View) -> Unit {

    override fun invoke(view: View) {
        viewModel.onItemClick.invoke(item)
    }
}
