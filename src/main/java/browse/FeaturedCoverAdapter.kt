/*
 * Builds and binds the featured cover rows of a RecyclerView and attaches a BoundarySnapHelper to
 * whichever list the adapter is attached to. onCreateViewHolder inflates the featured_cover
 * layout, finds its cover, subtitle and title views by id and wraps them in a
 * FeaturedCoverBinding. FeaturedCoverViewHolder then fills those views from a BrowseItem and sends
 * taps to onItemClick.
 */
package browse

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.browse.BrowseItem
import app.databinding.FeaturedCoverBinding
import androidx.viewbinding.ViewBindings
import app.format.ImageLoader
import app.image.GlideImageLoader
import android.view.LayoutInflater
import app.ui.list.BindingViewHolder
import app.ui.list.BoundarySnapHelper
import app.ui.view.setOnDebouncedClickListener
import no.rensavo.R
import no.rensavo.presentation.common.view.CoverView

class FeaturedCoverAdapter(
    val onItemClick: (BrowseItem) -> Unit,
    private val imageLoader: ImageLoader
) : BaseCoverAdapter() {

    /**
     * There is one helper per adapter, so the adapter is meant to serve one list at a time.
     */
    private val attacher = BoundarySnapHelper()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        attacher.attachToRecyclerView(recyclerView)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        // Passes null when the adapter leaves the list, undoing the attach above.
        attacher.attachToRecyclerView(null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.featured_cover, parent, false)
        // Id of the child view that is looked up next, reported if it is missing.
        var missingId = R.id.cover
        // missingId moves ahead before each lookup, so the throw names the first view not found.
        // For example, a missing featured_title is reported while cover and subtitle are present.
        val cover = ViewBindings.findChildViewById<View>(view, R.id.cover) as CoverView?
        if (cover != null) {
            missingId = R.id.featured_subtitle
            val subtitle = ViewBindings.findChildViewById<View>(view, R.id.featured_subtitle) as TextView?
            if (subtitle != null) {
                missingId = R.id.featured_title
                val title = ViewBindings.findChildViewById<View>(view, R.id.featured_title) as TextView?
                if (title != null) {
                    // The layout root must be a ConstraintLayout, or this cast throws.
                    val root = view as ConstraintLayout
                    return FeaturedCoverViewHolder(FeaturedCoverBinding(root, cover, subtitle, title))
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    inner class FeaturedCoverViewHolder(
        val binding: FeaturedCoverBinding
    ) : BindingViewHolder<BrowseItem>(binding) {

        /**
         * The cast below throws unless the loader is a GlideImageLoader. The click listener is
         * replaced on each bind, so a reused holder opens its current item.
         */
        override fun bind(item: BrowseItem) {
            binding.title.setText(item.title)
            binding.subtitle.setText(item.subtitle)
            (imageLoader as GlideImageLoader).loadFramedImage(binding.cover.ivCover, item.images)
            binding.root.setOnDebouncedClickListener {
                onItemClick(item)
            }
        }
    }
}
