/*
 * Tells both release adapters that two groups are the same row when their releaseGroupId matches,
 * and that a row is unchanged only when the whole objects are equal.
 */
package app.mybooks

import androidx.recyclerview.widget.DiffUtil
import app.catalog.ReleaseGroupMetaData

internal object ReleaseDiffCallback : DiffUtil.ItemCallback<ReleaseGroupMetaData>() {
    override fun areContentsTheSame(oldItem: ReleaseGroupMetaData, newItem: ReleaseGroupMetaData) =
        oldItem == newItem

    override fun areItemsTheSame(oldItem: ReleaseGroupMetaData, newItem: ReleaseGroupMetaData) =
        oldItem.releaseGroupId == newItem.releaseGroupId
}
