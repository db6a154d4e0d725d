/*
 * Builds and binds the compact cover rows of a RecyclerView. onCreateViewHolder inflates the
 * compact_cover layout, finds its cover, subtitle and title views by id and wraps them in a
 * CompactCoverBinding. CompactCoverViewHolder then fills those views from a BrowseItem and
 * forwards taps to onItemClick.
 */
package browse

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.browse.BrowseItem
import app.databinding.CompactCoverBinding
import androidx.viewbinding.ViewBindings
import app.format.ImageLoader
import app.image.GlideImageLoader
import android.view.LayoutInflater
import app.ui.list.BindingViewHolder
import app.ui.view.setOnDebouncedClickListener
import no.rensavo.R
import no.rensavo.presentation.common.view.CoverView

class CompactCoverAdapter(
    val onItemClick: (BrowseItem) -> Unit,
    private val imageLoader: ImageLoader
) : BaseCoverAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.compact_cover, parent, false)
        // Id of the child view that is looked up next, reported if it is missing.
        var missingId = R.id.cover
        // The views are looked up one at a time, and missingId moves ahead before each lookup. The
        // throw below names the first view not found: with the cover found and the subtitle
        // absent, the message names compact_subtitle.
        val cover = ViewBindings.findChildViewById<View>(view, R.id.cover) as CoverView?
        if (cover != null) {
            missingId = R.id.compact_subtitle
            val subtitle = ViewBindings.findChildViewById<View>(view, R.id.compact_subtitle) as TextView?
            if (subtitle != null) {
                missingId = R.id.compact_title
                val title = ViewBindings.findChildViewById<View>(view, R.id.compact_title) as TextView?
                if (title != null) {
                    // The cast assumes the layout root is a ConstraintLayout; any other root
                    // throws ClassCastException.
                    val root = view as ConstraintLayout
                    return CompactCoverViewHolder(CompactCoverBinding(root, cover, subtitle, title))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class CompactCoverViewHolder(
        val binding: CompactCoverBinding
    ) : BindingViewHolder<BrowseItem>(binding) {

        /**
         * The image loader passed in must be a GlideImageLoader, or the cast throws. Every view
         * and the listener are set again on each bind, so a recycled row shows and opens its new
         * item.
         */
        override fun bind(item: BrowseItem) {
            (imageLoader as GlideImageLoader).loadFramedImage(binding.cover.ivCover, item.images)
            binding.title.setText(item.title)
            binding.subtitle.setText(item.subtitle)
            binding.root.setOnDebouncedClickListener {
                onItemClick(item)
            }
        }
    }
}
