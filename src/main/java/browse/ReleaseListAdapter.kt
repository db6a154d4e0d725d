/*
 * Shows browse items as release rows with title, subtitle and cover, and marks the cover with
 * availability overlays. Each bind first clears any previous overlay, then walks the item's
 * overlays. A media-availability date still in the future adds a grey top-right "only from" label.
 * A release type is drawn only when showReleaseType is set, and other availability kinds are
 * ignored. Both the cover and the whole row open the item through onItemClick.
 */
package browse

import android.view.LayoutInflater
import android.view.ViewGroup
import app.browse.BrowseItem
import app.catalog.ReleaseAvailability
import app.format.DateFormatter
import app.format.ImageLoader
import app.ui.list.BindingViewHolder
import app.ui.view.setOnDebouncedClickListener
import databinding.ItemReleaseBinding
import no.rensavo.R
import no.rensavo.presentation.common.view.ReleaseCoverView
import java.time.OffsetDateTime

class ReleaseListAdapter(
    private val dateTimeFormatter: DateFormatter,
    private val imageLoader: ImageLoader,
    private val showReleaseType: Boolean,
    private val onItemClick: NavigateToItemFunction,
) : ItemDiffAdapter<ReleaseListAdapter.ReleaseViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseViewHolder =
        ReleaseViewHolder(
            ItemReleaseBinding.inflate(
                LayoutInflater.from(parent.context),
                parent
            )
        )

    inner class ReleaseViewHolder(
        val binding: ItemReleaseBinding,
    ) : BindingViewHolder<BrowseItem>(binding) {

        override fun bind(item: BrowseItem) {
            binding.apply {
                title.text = item.title
                subtitle.text = item.subtitle
                cover.setOnDebouncedClickListener { onItemClick(item) }
                cover.loadCover(imageLoader, item.images)
                // Cleared first because holders are recycled; without it, an overlay from an
                // earlier item could stay on this cover.
                cover.removeCoverOverlay()

                // A null overlays list leaves the cover bare.
                item.overlays?.forEach { availability ->
                    when (availability) {
                        is ReleaseAvailability.MediaAvailableFrom -> {
                            // The current time is read at bind time, so a row whose date passes
                            // while on screen keeps its label until it is rebound. For example, a
                            // date tomorrow shows the label, and a date yesterday shows nothing.
                            if (OffsetDateTime.now() < availability.mediaAvailableFrom) {
                                cover.setCoverOverlay(
                                    ReleaseCoverView.OverlayPosition.TOP_RIGHT,
                                    cover.context.getString(
                                        R.string.item_cover_top_only_from_x,
                                        dateTimeFormatter.formatDateTime(
                                            availability.mediaAvailableFrom
                                        )
                                    ),
                                    R.color.grey500
                                )
                            }
                        }
                        is ReleaseAvailability.ReleaseType -> {
                            if (showReleaseType) {
                                cover.setReleaseTypeOverlay(availability.releaseType)
                            }
                        }
                        else -> {
                        }
                    }
                }

                root.setOnDebouncedClickListener { onItemClick(item) }
            }
        }
    }
}
