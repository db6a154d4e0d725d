/*
 * Shows the release page's contributor sections as rows, each with a header, a title and a
 * horizontal grid of releases. Each row gets its own ReleaseGridAdapter when its view holder is
 * created. bind then fills the header, picks the title from the item's type and hands the releases
 * to that nested adapter. Rows count as the same item when their type matches. Nested scroll
 * offsets are kept per row in the shared scrollStateHolder.
 */
package release.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.browse.ReleaseSectionItem
import app.format.DateFormatter
import app.format.ImageLoader
import app.ui.list.DiffListAdapter
import app.ui.list.BindingViewHolder
import app.ui.list.RecyclerViewUtils
import app.ui.list.ScrollPositionHolder
import app.ui.view.setVisible
import app.catalog.ActorRole
import no.rensavo.R
import bookshelf.add.ReleaseGridAdapter
import no.rensavo.presentation.release.ReleaseLayoutManagerHelper
import release.details.databinding.ActorsSectionBinding

/** The release page's contributor sections, as ReleaseDetailsFragment2 names them. */
typealias ReleaseDetailsActorAdapter = ReleaseSectionAdapter

/**
 * scrollStateHolder is public because RestoreScrollRunnable reads it through the adapter.
 */
class ReleaseSectionAdapter(
    private val headerConfig: ImageLoader,
    val scrollStateHolder: ScrollPositionHolder,
    private val isExpanded: Boolean,
    private val onCoverClick: (String, Int) -> Unit,
    private val onAuthorClick: (String) -> Unit,
    private val onNavigationButtonClick: (ActorRole) -> Unit,
    private val dateTimeFormatter: DateFormatter
) :
    DiffListAdapter<ReleaseSectionItem, ReleaseSectionAdapter.ReleaseSectionViewHolder>(
        ContentTypeComparator.comparator
    ) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReleaseSectionViewHolder {
        val binding = ActorsSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Each view holder keeps this one nested adapter for its life, so a recycled row reuses it
        // with a new list.
        val adapter = ReleaseGridAdapter(headerConfig, isExpanded, onCoverClick, dateTimeFormatter)
        val viewHolder = ReleaseSectionViewHolder(binding, adapter)
        val recyclerView = viewHolder.binding.recyclerView
        recyclerView.itemAnimator = null
        recyclerView.layoutManager = ReleaseLayoutManagerHelper.createSquareReleaseLayoutManager(parent.context)
        RecyclerViewUtils.addHorizontalMargin(recyclerView, 7)
        return viewHolder
    }

    inner class ReleaseSectionViewHolder(
        val binding: ActorsSectionBinding,
        private val nestedAdapter: ReleaseGridAdapter
    ) : BindingViewHolder<ReleaseSectionItem>(binding) {

        override fun bind(item: ReleaseSectionItem) {
            binding.header.bind(item, headerConfig)
            binding.header.onActorClickListener = onAuthorClick
            binding.header.onMultipleActorsClickListener = onNavigationButtonClick
            val titleView = binding.title
            val titleResId = titleResForType(item.type)
            titleView.text = titleView.context.getString(titleResId)
            titleView.setVisible(item.releases.isNotEmpty())
            // bindingAdapterPosition is the key under which this row's scroll offset is saved and
            // restored.
            val adapterPosition = bindingAdapterPosition
            val recyclerView = binding.recyclerView
            // Listeners from an earlier bind of this recycled row are removed, so only the
            // listener added by the new runnable tracks it.
            recyclerView.clearOnScrollListeners()
            val restoreScrollRunnable = RestoreScrollRunnable(
                this@ReleaseSectionAdapter, recyclerView, adapterPosition
            )
            // restoreScrollRunnable is handed to submitList as its callback; it restores the saved
            // offset and then tracks new scrolls for this position.
            nestedAdapter.submitList(item.releases, restoreScrollRunnable)
            recyclerView.adapter = nestedAdapter
        }

    }

    companion object {

        /**
         * RELATED and MATCHING share the same title string.
         */
        private fun titleResForType(type: ReleaseSectionType) = when (type) {
            ReleaseSectionType.RELATED -> R.string.more_like_this
            ReleaseSectionType.TRAILERS -> R.string.trailers
            ReleaseSectionType.EXTRAS -> R.string.extras
            ReleaseSectionType.VOTED -> R.string.saved
            ReleaseSectionType.MATCHING -> R.string.more_like_this
        }
    }
}
