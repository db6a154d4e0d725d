/*
 * Lists releases with a ListAdapter that diffs ReleaseBundle items by release id and by equality,
 * rebinding a row only when its bundle changed. Each holder looks up its four views once when
 * created, and bind fills them and replaces the click listener.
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
import app.ui.view.setTextOrGone
import no.rensavo.R

/**
 * A vertical list of releases: cover, title and authors, and the release date when [showDate]; a
 * tap hands the release id to [onReleaseClick].
 */
class ReleaseVerticalAdapter(
    private val dateFormatter: DateFormatter,
    private val imageLoader: ImageLoader,
    private val showDate: Boolean,
    private val onReleaseClick: (String) -> Unit,
) : ListAdapter<ReleaseBundle, ReleaseVerticalAdapter.ReleaseViewHolder>(ReleaseDiff) {

    /**
     * The row layout's root must be a ViewGroup, because the inflated view is cast to one.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ReleaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_release_row, parent, false) as ViewGroup)

    override fun onBindViewHolder(holder: ReleaseViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ReleaseViewHolder(view: ViewGroup) : RecyclerView.ViewHolder(view) {
        private val cover: ImageView = view.findViewById(R.id.cover)
        private val title: TextView = view.findViewById(R.id.title)
        private val subtitle: TextView = view.findViewById(R.id.subtitle)
        private val date: TextView = view.findViewById(R.id.date)

        fun bind(bundle: ReleaseBundle) {
            imageLoader.loadMap(cover, bundle.release.cover)
            title.text = bundle.release.title
            // Author names are joined with the default ", " separator: authors A and B give "A,
            // B", and no authors give an empty subtitle.
            subtitle.text = bundle.authors.joinToString { it.name }
            // When showDate is false, null goes to setTextOrGone and the date is never formatted.
            date.setTextOrGone(if (showDate) dateFormatter.formatDate(bundle.release.releaseDate) else null)
            itemView.setOnDebouncedClickListener { onReleaseClick(bundle.release.id) }
        }
    }

    private object ReleaseDiff : DiffUtil.ItemCallback<ReleaseBundle>() {
        override fun areItemsTheSame(oldItem: ReleaseBundle, newItem: ReleaseBundle) = oldItem.release.id == newItem.release.id

        /**
         * Equal bundles skip rebinding, so a change to any field of the bundle redraws the row.
         */
        override fun areContentsTheSame(oldItem: ReleaseBundle, newItem: ReleaseBundle) = oldItem == newItem
    }
}
