/*
 * Outer adapter with exactly one row, which holds a nested RecyclerView. When items is non-empty,
 * the row shows the items through a RecentReleaseAdapter; otherwise it shows spacerCount
 * placeholder tiles through a SpacerAdapter. Both inner adapters take defaultItemSize, so
 * placeholders match real tiles in size. After each submitted list is applied, ScrollToTopRunnable
 * restores the saved scroll position, and submitActiveRelease pushes playback state to the inner
 * rows.
 */
package app.mybooks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.browse.ActivePlaybackItemViewData
import app.catalog.ReleaseBundle
import app.format.ImageLoader
import app.ui.list.HorizontalMarginItemDecoration
import app.ui.list.ScrollPositionHolder
import app.ui.list.setAdapterIfChanged
import databinding.ItemListBinding
import no.rensavo.R
import no.rensavo.presentation.common.view.setFullSpan

class ItemListAdapter(
    imageLoader: ImageLoader,
    val itemIdProvider: ScrollPositionHolder,
    private val layoutInflater: LayoutInflater,
    config: ItemConfiguration,
    spacerCount: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val spacerAdapter = SpacerAdapter(config.defaultItemSize, spacerCount)
    private val itemAdapter = RecentReleaseAdapter(
        imageLoader,
        config.defaultItemSize,
        config.onItemClick,
        config.onItemActionClick
    )
    /**
     * Read only in onBindViewHolder, so assigning it takes effect only once the outer row is
     * rebound.
     */
    var items = emptyList<ReleaseBundle>()

    override fun getItemCount() = 1

    /** Marks the release the player holds; only the action buttons of the list are redrawn. */
    fun submitActiveRelease(item: ActivePlaybackItemViewData) {
        itemAdapter.activePlaybackItem = item
        // Sends the payload to every inner row, since the previously active row is not tracked
        // here.
        itemAdapter.notifyItemRangeChanged(0, itemAdapter.itemCount, RecentReleaseAdapter.Payload.ACTIVE_ITEM)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as ItemListViewHolder

        val recyclerView = holder.binding.recyclerView
        if (items.isNotEmpty()) {
            recyclerView.setAdapterIfChanged(itemAdapter)
            // Each commit callback adds a new scroll listener, so the old ones are cleared first
            // to keep them from piling up across rebinds.
            recyclerView.clearOnScrollListeners()
            itemAdapter.submitList(
                items,
                ScrollToTopRunnable(
                    outer = this,
                    recyclerView = recyclerView
                )
            )
        } else {
            recyclerView.setAdapterIfChanged(spacerAdapter)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = layoutInflater.inflate(R.layout.item_list, parent, false)
            ?: throw NullPointerException("rootView")
        // The layout's root must itself be the RecyclerView, which serves as both the binding root
        // and its list.
        val recyclerView = view as RecyclerView
        val binding = ItemListBinding(recyclerView, recyclerView)
        recyclerView.setFullSpan()
        return ItemListViewHolder(binding)
    }

    inner class ItemListViewHolder(
        val binding: ItemListBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            with(binding) {
                // Added once per holder rather than on bind, so rebinding never stacks
                // decorations.
                val items = HorizontalMarginItemDecoration(root.context, false)
                recyclerView.addItemDecoration(items)
                val animator = (recyclerView.itemAnimator as SimpleItemAnimator)
                // Without change animations, payload updates such as the active-item marker redraw
                // in place instead of crossfading.
                animator.supportsChangeAnimations = false
            }
        }
    }

    data class ItemConfiguration(
        val defaultItemSize: Int,
        val onItemClick: ReleaseDetailsNavigator,
        val onItemActionClick: ReleaseActionHandler
    )
}
