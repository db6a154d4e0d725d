/*
 * Lists avatars in a RecyclerView through a diffing list adapter. Each cell loads its avatar's
 * images and reports clicks by adapter position. Items are matched by id, and getItem is widened
 * to public so callers can turn a clicked position back into an Avatar.
 */
package app.profile.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.catalog.Avatar
import app.databinding.ItemAvatarBinding
import app.format.ImageLoader
import app.ui.list.BindingViewHolder
import app.ui.list.DiffListAdapter
import app.ui.view.setOnDebouncedClickListener

internal class AvatarListAdapter(
  private val textFormatter: ImageLoader,
  private val onItemClick: (Int) -> Unit
): DiffListAdapter<Avatar, AvatarListAdapter.AvatarViewHolder>(AvatarIdComparator) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AvatarViewHolder {
    val binding = ItemAvatarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return AvatarViewHolder(binding)
  }

  /** The avatar at [position]; the screens read the chosen one from the carousel's position. */
  public override fun getItem(position: Int): Avatar = super.getItem(position)

  inner class AvatarViewHolder(internal val binding: ItemAvatarBinding) : BindingViewHolder<Avatar>(binding) {

    override fun bind(item: Avatar) {
      // The position is read when the click happens, not at bind time, so it follows later list
      // changes; it may be RecyclerView.NO_POSITION if the holder is no longer attached to the
      // adapter.
      binding.root.setOnDebouncedClickListener { onItemClick(bindingAdapterPosition) }
      // Image loading is skipped entirely when the avatar has no image map.
      item.image?.let { images -> binding.avatar.loadImages(textFormatter, images) }
    }
  }

  private companion object {
    /**
     * Two avatars count as matching when their ids are equal, whatever their other fields hold.
     */
    private val AvatarIdComparator: (Avatar, Avatar) -> Boolean = { old, new -> old.id == new.id }
  }
}
