/*
 * Base adapter that hands each item to its holder's bind; ListAdapter diffs lists with a given
 * callback or with one built from an identity predicate.
 */
package app.ui.list

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class DiffListAdapter<T, VH : BindingViewHolder<T>>(diffCallback: DiffUtil.ItemCallback<T>) :
    ListAdapter<T, VH>(diffCallback) {

    constructor(
        predicate: (T, T) -> Boolean,
    ) : this(DefaultDiffCallback(predicate))

    init {
        // Saved scroll state is not restored until the adapter has items, so an empty first list
        // does not use it up.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(getItem(position))
    }

    data class DefaultDiffCallback<T>(
        val areItemsTheSamePredicate: (T, T) -> Boolean,
    ) : DiffUtil.ItemCallback<T>() {

        /**
         * Contents compare by equals; without a value-based equals, only the same instance counts
         * as unchanged.
         */
        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T & Any, newItem: T & Any): Boolean =
            oldItem == newItem

        override fun areItemsTheSame(oldItem: T & Any, newItem: T & Any): Boolean =
            areItemsTheSamePredicate(oldItem, newItem)
    }
}
