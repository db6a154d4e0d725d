/*
 * Renders user profiles as RecyclerView cells, diffed with ProfileDiffCallback. Each bind fills in
 * the avatar, name and profile-type label. It also wires a debounced click that passes the
 * profile's user id to the switch handler. The active flag is shown through the avatar view's
 * activated state.
 */
package app.profile.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import app.catalog.MediaFormat
import app.databinding.ItemProfileBinding
import app.format.ImageLoader
import app.settings.presentation.SwitchUserProfileHandler
import app.ui.list.BindingViewHolder
import app.ui.list.DiffListAdapter
import app.ui.view.setOnDebouncedClickListener
import no.rensavo.R

internal class ProfileAdapter constructor(
  private val textFormatter: ImageLoader,
  private val onProfileClick: SwitchUserProfileHandler
) : DiffListAdapter<ProfileViewData, ProfileAdapter.ProfileViewHolder>(ProfileDiffCallback) {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
    val binding = ItemProfileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ProfileViewHolder(binding)
  }

  inner class ProfileViewHolder(private val binding: ItemProfileBinding) : BindingViewHolder<ProfileViewData>(binding) {

    override fun bind(item: ProfileViewData) {
      val context = binding.root.context
      // Rebinding the holder replaces this listener, so a click always reports the id of the item
      // bound last.
      binding.root.setOnDebouncedClickListener { onProfileClick(item.userId) }

      // Unnamed profiles get a numbered placeholder name based on their position
      val name = item.username ?: context.getString(
        R.string.profile_dummy_name,
        absoluteAdapterPosition + 1
      )

      val avatarImage = item.avatar?.image

      // The avatar receives the same resolved name as the text, including the placeholder;
      // absoluteAdapterPosition is zero-based, so the first cell is numbered 1.
      binding.avatar.bindAvatar(
        imageLoader = textFormatter,
        profileImagesMap = avatarImage,
        username = name,
        itemBackgroundResId = R.drawable.bg_avatar_profile_cell
      )
      // Lets the avatar's state-based drawables mark the currently active profile.
      binding.avatar.isActivated = item.isActive
      binding.nameText.text = name

      // Any type other than kids or adult, including null, sets the label to null, which clears
      // text left over from a recycled cell.
      binding.typeText.text = when (item.profileType) {
        MediaFormat.kids -> context.getString(R.string.profile_for_kids)
        MediaFormat.adult -> context.getString(R.string.profile_adult)
        else -> null
      }
    }
  }
}
