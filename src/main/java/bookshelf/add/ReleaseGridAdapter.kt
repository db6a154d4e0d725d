/*
 * Shows release covers in a ListAdapter whose items are typed Any but handled as ReleaseBundle.
 * The bind and both diff checks cast each item, so any other item type throws ClassCastException.
 * Each holder looks up its two views once, and every bind reloads the cover and replaces the click
 * listener.
 */
package bookshelf.add

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.catalog.ReleaseBundle
import app.format.DateFormatter
import app.format.ImageLoader
import app.ui.view.setOnDebouncedClickListener
import no.rensavo.R

/**
 * The releases of a section (ReleaseBundle items): cover and title; a tap hands the release id and
 * its position to [onCoverClick]. [isExpanded] and [dateFormatter] are kept for the callers that pass them.
 */
class ReleaseGridAdapter(
    private val imageLoader: ImageLoader,
    private val isExpanded: Boolean,
    private val onCoverClick: (String, Int) -> Unit,
    private val dateFormatter: DateFormatter,
) : ListAdapter<Any, ReleaseGridAdapter.CoverHolder>(ReleaseDiff) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CoverHolder(LayoutInflater.from(parent.context).inflate(R.layout.release_carousel_item, parent, false))

    override fun onBindViewHolder(holder: CoverHolder, position: Int) = holder.bind(getItem(position) as ReleaseBundle)

    inner class CoverHolder(view: android.view.View) : RecyclerView.ViewHolder(view) {
        private val cover: ImageView = view.findViewById(R.id.carousel_item_cover)
        private val title: TextView = view.findViewById(R.id.carousel_item_title)

        fun bind(bundle: ReleaseBundle) {
            imageLoader.loadMap(cover, bundle.release.cover)
            title.text = bundle.release.title
            // The position is read when the tap happens, not at bind time, so it follows later
            // moves; a holder already removed reports RecyclerView.NO_POSITION (-1).
            itemView.setOnDebouncedClickListener { onCoverClick(bundle.release.id, bindingAdapterPosition) }
        }
    }

    private object ReleaseDiff : DiffUtil.ItemCallback<Any>() {
        /**
         * Matching ids mark the same release, letting DiffUtil treat it as a move or change
         * instead of a remove and insert.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            (oldItem as ReleaseBundle).release.id == (newItem as ReleaseBundle).release.id

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
