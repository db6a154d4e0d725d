/*
 * Tells DiffUtil how to compare profile rows: identity uses full data-class equality, and content
 * sameness compares only user ids.
 */
package app.profile.ui

import androidx.recyclerview.widget.DiffUtil

internal object ProfileDiffCallback : DiffUtil.ItemCallback<ProfileViewData>() {

  override fun areItemsTheSame(oldItem: ProfileViewData, newItem: ProfileViewData): Boolean {
    return oldItem == newItem
  }

  override fun areContentsTheSame(oldItem: ProfileViewData, newItem: ProfileViewData): Boolean {
    return oldItem.userId == newItem.userId
  }
}
