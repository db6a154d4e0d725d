/*
 * Shows exactly one static placeholder row. Each holder wraps the root of the inflated placeholder
 * layout, and binding does nothing because the row carries no data, so the row looks the same
 * wherever it is placed.
 */
package bookmarks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.databinding.BookmarkPlaceholderBinding

class PlaceholderAdapter : RecyclerView.Adapter<PlaceholderAdapter.PlaceholderViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ) =
        PlaceholderViewHolder(
            BookmarkPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false).root
        )

    override fun onBindViewHolder(holder: PlaceholderViewHolder, position: Int) = Unit

    override fun getItemCount() = 1

    inner class PlaceholderViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
