package app.ui.list

import android.view.LayoutInflater
import android.view.ViewGroup
import app.format.DateFormatter
import app.format.ImageLoader
import app.player.FragmentFunctionReference
import app.player.PlayerFunctionReference
import bookshelf.add.ReleaseItem
import bookshelf.add.ReleaseItemDiffCallback
import bookshelf.add.ReleaseListViewHolder
import databinding.ReleaseItemBinding

/**
 * Infinite-scroll list of ReleaseItem. loadMoreCallback receives the next page number.
 */
class DateListAdapter(
    private val dateTimeFormatter: DateFormatter,
    private val timeFormatter: ImageLoader,
    private val showTime: Boolean,
    private val dateConfig: PlayerFunctionReference,
    loadMoreCallback: FragmentFunctionReference,
) : InfiniteScrollAdapter<ReleaseItem, ReleaseListViewHolder>(
    loadMoreCallback,
    ReleaseItemDiffCallback,
) {

    /**
     * Each holder gets the same formatters, showTime flag and dateConfig.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ReleaseListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ReleaseItemBinding.inflate(inflater, parent)

        return ReleaseListViewHolder(
            binding,
            dateTimeFormatter,
            timeFormatter,
            showTime,
            dateConfig,
        )
    }
}
