/*
 * A profile grid adapter: a ListAdapter of profiles plus, when addAllowed is set, one trailing add
 * cell that is not part of the list. The count and view types are computed against the list size,
 * so positions below it bind profiles and the extra position binds the add cell. The flags
 * addAllowed, isSettingsMode and allSelected are read at bind or tap time, so after changing them
 * the owner must call refresh for the cells on screen to update; selectAll does this itself. Taps
 * go back through the constructor's callbacks.
 */
package profile.manage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.catalog.MediaFormat
import app.databinding.ItemAddProfileBinding
import app.databinding.ItemProfileBinding
import app.format.ImageLoader
import app.profile.ui.ProfileDiffCallback
import app.profile.ui.ProfileViewData
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import no.rensavo.R

/**
 * The profile grid of ManageProfilesFragment: one cell a profile, then the add-profile cell while
 * [addAllowed] holds. A tap passes the profile id and whether the rows are selected (select-all).
 */
class ManageProfilesAdapter(
    private val picasso: ImageLoader,
    private val onProfileClick: (String, Boolean) -> Unit,
    private val navigateToAddUserProfile: () -> Unit
) : ListAdapter<ProfileViewData, RecyclerView.ViewHolder>(ProfileDiffCallback) {

    /** Opened from Settings: rows also show the profile type, and a tap opens the profile's editor. */
    var isSettingsMode = false

    /**
     * Adds the trailing add cell; it must be set before refresh or submitList for the count to
     * include it.
     */
    var addAllowed = false

    /**
     * Marks every profile cell as selected and becomes the tap's flag.
     */
    private var allSelected = false

    fun selectAll(selected: Boolean) {
        allSelected = selected
        // A full rebind: the flag changes every cell while the items stay equal, so a diff would
        // skip them.
        refresh()
    }

    fun submitList(list: List<ProfileViewData>, commitCallback: () -> Unit) {
        // The callback runs once the new list has been applied.
        super.submitList(list) { commitCallback() }
    }

    @Suppress("NotifyDataSetChanged")
    fun refresh() = notifyDataSetChanged()

    /**
     * For example, 3 profiles with addAllowed give 4 cells, and the fourth is the add cell.
     */
    override fun getItemCount(): Int = super.getItemCount() + if (addAllowed) 1 else 0

    /**
     * In that example, position 3 is past the 3 list items, so it gets TYPE_ADD.
     */
    override fun getItemViewType(position: Int): Int =
        if (position < super.getItemCount()) TYPE_PROFILE else TYPE_ADD

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_PROFILE) {
            ProfileHolder(ItemProfileBinding.inflate(inflater, parent, false))
        } else {
            AddHolder(ItemAddProfileBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The add cell has no data; only its click is set.
        when (holder) {
            is ProfileHolder -> holder.bind(getItem(position))
            is AddHolder -> holder.binding.root.setOnDebouncedClickListener { navigateToAddUserProfile() }
        }
    }

    inner class ProfileHolder(private val binding: ItemProfileBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ProfileViewData) {
            val context = binding.root.context
            // An unnamed profile gets a numbered placeholder from its position plus one, so the
            // first cell gets 1.
            val name = item.username ?: context.getString(R.string.profile_dummy_name, bindingAdapterPosition + 1)
            // The flag is true when all cells are selected or in settings mode, read when the tap
            // happens.
            binding.root.setOnDebouncedClickListener { onProfileClick(item.userId, allSelected || isSettingsMode) }
            binding.root.isSelected = allSelected
            binding.avatar.bindAvatar(picasso, item.avatar?.image, name, item.background)
            // Activated marks the active profile, apart from selection.
            binding.avatar.isActivated = item.isActive
            binding.nameText.text = name
            // The type row shows only in settings mode and only when the profile has a type.
            binding.typeText.setVisible(isSettingsMode && item.profileType != null)
            // Types other than kids and adult get no text.
            binding.typeText.text = when (item.profileType) {
                MediaFormat.kids -> context.getString(R.string.profile_for_kids)
                MediaFormat.adult -> context.getString(R.string.profile_adult)
                else -> null
            }
        }
    }

    class AddHolder(val binding: ItemAddProfileBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * View type keys; only the fact that they differ matters.
     */
    private companion object {
        const val TYPE_PROFILE = 0
        const val TYPE_ADD = 1
    }
}
