/*
 * Lists recent releases through ListAdapter, which diffs rows by release id and by full equality.
 * A full bind sets the cover size, cover, title, click handlers and play/pause icon. A bind
 * carrying the ACTIVE_ITEM payload redraws only the icon. Setting activePlaybackItem does not
 * redraw anything by itself: the caller must notify rows with that payload, or rebind them, for
 * the icons to follow.
 */
package app.mybooks

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.browse.ActivePlaybackItemViewData
import app.catalog.ReleaseBundle
import app.format.ImageLoader
import app.ui.view.setOnDebouncedClickListener
import no.rensavo.R
import no.rensavo.databinding.ItemRecentReleaseBinding

/**
 * The recent releases of My Books, as covers [itemSize] pixels wide: a tap opens the release
 * ([onItemClick], with its id), the button plays or opens it ([onItemActionClick]). The button shows
 * pause for the release the player is playing ([activePlaybackItem]).
 */
class RecentReleaseAdapter(
    private val imageLoader: ImageLoader,
    private val itemSize: Int,
    val onItemClick: ReleaseDetailsNavigator,
    val onItemActionClick: ReleaseActionHandler,
) : ListAdapter<ReleaseBundle, RecentReleaseAdapter.RecentReleaseViewHolder>(ReleaseBundleDiff) {

    /**
     * Read at each bind; null means nothing is playing, so every row shows play.
     */
    var activePlaybackItem: ActivePlaybackItemViewData? = null

    /**
     * Payload that refreshes just the action icon, leaving cover and title untouched.
     */
    enum class Payload { ACTIVE_ITEM }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecentReleaseViewHolder =
        RecentReleaseViewHolder(ItemRecentReleaseBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: RecentReleaseViewHolder, position: Int) = holder.bind(getItem(position))

    override fun onBindViewHolder(holder: RecentReleaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // Any other payload list, including an empty one, falls back to the full bind.
        if (payloads.contains(Payload.ACTIVE_ITEM)) holder.bindActionState(getItem(position)) else super.onBindViewHolder(holder, position, payloads)
    }

    inner class RecentReleaseViewHolder(private val binding: ItemRecentReleaseBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(bundle: ReleaseBundle) = with(binding) {
            // A non-positive itemSize keeps the layout's own cover size.
            if (itemSize > 0) cover.layoutParams = cover.layoutParams.apply { width = itemSize; height = itemSize }
            imageLoader.loadMap(cover, bundle.release.cover)
            title.text = bundle.release.title
            root.setOnDebouncedClickListener(ItemClickAction(this@RecentReleaseAdapter, bundle))
            actionButton.setOnDebouncedClickListener(ItemActionClickAction(this@RecentReleaseAdapter, bundle))
            bindActionState(bundle)
        }

        fun bindActionState(bundle: ReleaseBundle) {
            val active = activePlaybackItem
            // Pause shows only when the player is playing this very release; a paused active
            // release shows play.
            val playing = active != null && active.isPlaying && active.releaseId == bundle.release.id
            binding.actionButton.setImageResource(if (playing) R.drawable.ic_release_pause else R.drawable.ic_release_play)
        }
    }

    private object ReleaseBundleDiff : DiffUtil.ItemCallback<ReleaseBundle>() {
        /**
         * The same release id means the same row, so DiffUtil updates it in place instead of
         * removing and inserting it.
         */
        override fun areItemsTheSame(oldItem: ReleaseBundle, newItem: ReleaseBundle) = oldItem.release.id == newItem.release.id

        /**
         * Uses ReleaseBundle equality, so any changed field causes a full rebind of that row.
         */
        override fun areContentsTheSame(oldItem: ReleaseBundle, newItem: ReleaseBundle) = oldItem == newItem
    }
}
