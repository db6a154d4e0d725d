/*
 * Click handler that passes the bound item's id to its view holder's onSeriesClick callback.
 */
package app.section.list

import android.view.View
import app.catalog.ListItem

internal class SeriesClickListener(
    private val holder: SeriesViewHolder,
    private val item: ListItem
) : View.OnClickListener {
    override fun onClick(view: View?) {
        holder.onSeriesClick(item.id)
    }
}
