/*
 * Adapter for the browse screen in which each BrowseSection row holds its own nested RecyclerView.
 * getItemViewType maps the section's image kind to one of five view types, and onCreateViewHolder
 * builds the matching child adapter and layout manager for that type. onBindViewHolder then sets
 * the row background and hands the section to the holder. Sections are diffed by plain equality
 * before they are shown.
 */
package browse

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.browse.BrowseSection
import app.format.DateFormatter
import app.format.ImageLoader
import app.ui.list.DiffListAdapter
import app.ui.list.ScrollPositionHolder
import app.ui.list.addHorizontalMargin
import app.resources.getIntegerResource
import no.rensavo.databinding.ItemBrowseSectionBinding
import no.rensavo.R
import no.rensavo.presentation.browse.ColumnLayoutManager
import no.rensavo.presentation.browse.ProfileLayoutManager

class BrowseAdapter(
    private val dateFormatter: DateFormatter,
    private val textFormatter: ImageLoader,
    private val headerListener: ScrollPositionHolder,
    private val showProfileIcons: Boolean,
    private val onItemClick: NavigateToItemFunction,
    private val onMoreClick: NavigateToLinkFunction
) : DiffListAdapter<BrowseSection, BrowseViewHolder>(EQUALS_COMPARATOR) {

    /**
     * Given only to release-list rows (type 2), so item views can be reused across the nested
     * lists of those rows.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /** Shows the feed's sections (BrowseContentViewData.sections), diffed against those shown. */
    @Suppress("UNCHECKED_CAST")
    fun submitContent(sections: List<*>) = submitList(sections as List<BrowseSection>)

    override fun getItemViewType(position: Int): Int {
        // The first five image kinds map to their own view type; a missing or later kind uses the release list (2)
        val ordinal = getItem(position).imageKind?.ordinal
        // For example, an ordinal of 3 gives type 3 (text items), while an ordinal of 7 or a null
        // kind gives 2.
        return if (ordinal != null && ordinal <= 4) ordinal else 2
    }

    override fun onBindViewHolder(holder: BrowseViewHolder, position: Int) {
        val item = getItem(position)
        val viewType = getItemViewType(position)

        // Featured and compact cover rows that have at least one item get the band background;
        // empty rows and all other types get the plain primary colour. This is set on every bind
        // because a reused holder may have shown a different section.
        holder.binding.layout.setBackgroundResource(
            if ((viewType == 0 || viewType == 1)
                && item.items.isNotEmpty()
            ) R.drawable.band_background else
                R.color.primaryBackgroundColor
        )
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrowseViewHolder {
        val binding = ItemBrowseSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each case here must match a value from getItemViewType, which returns only 0 to 4.
        val adapter = when (viewType) {
            0 -> FeaturedCoverAdapter(onItemClick, textFormatter)
            1 -> CompactCoverAdapter(onItemClick, textFormatter)
            2 -> ReleaseListAdapter(dateFormatter, textFormatter, showProfileIcons, onItemClick)
            3 -> TextItemDelegate(onItemClick)
            4 -> CoverListAdapter(onItemClick, textFormatter)
            else -> throw IllegalStateException("View type $viewType does not has adapter defined")
        }
        return BrowseViewHolder(binding, adapter, onMoreClick, headerListener).apply {
            // Text-item rows are shown without a section header.
            if (viewType == 3) setHeaderVisible(false)

            binding.recyclerView.run {
                val ctx = context
                // Type 3 uses a tag grid and type 4 a profile grid, each taking its span count
                // from an integer resource; types 0 to 2 get a ColumnLayoutManager built from the
                // view type.
                layoutManager = when (viewType) {
                    3 -> BrowseTagLayoutManager(
                        ctx.getIntegerResource(R.integer.browse_tag_span_count)
                    )

                    4 -> ProfileLayoutManager(
                        ctx,
                        ctx.getIntegerResource(R.integer.browse_profile_span_count)
                    )

                    else -> ColumnLayoutManager(ctx, viewType)
                }
                this.adapter = adapter
                addHorizontalMargin(5)
                if (viewType == 2)
                    setRecycledViewPool(recycledViewPool)
            }
        }
    }
}
