/*
 * Shows past search queries as a list and passes the query of a tapped row to the injected
 * updater. Rows are diffed by plain string equality.
 */
package search.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.search.QueryFieldUpdater
import app.ui.list.BindingViewHolder
import app.ui.list.DiffListAdapter
import app.ui.view.setOnDebouncedClickListener
import databinding.SearchHistoryItemBinding

class SearchHistoryAdapter(
    private val onQueryClicked: QueryFieldUpdater,
) : DiffListAdapter<String, SearchHistoryAdapter.QueryViewHolder>(diffCallback) {

    /**
     * Each holder receives the same updater that this adapter was given.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        QueryViewHolder(
            SearchHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            onQueryClicked
        )

    class QueryViewHolder(
        private val binding: SearchHistoryItemBinding,
        private val onQueryClicked: QueryFieldUpdater,
    ) : BindingViewHolder<String>(binding) {

        override fun bind(item: String) {
            // The listener is reset on every bind, so a recycled row reports its current query
            // rather than an earlier one.
            binding.root.setOnDebouncedClickListener { onQueryClicked(item) }
            binding.text.text = item
        }
    }

    companion object {
        // Queries are plain strings, so identity and content are both compared by equality.
        private val diffCallback = object : DiffUtil.ItemCallback<String>() {
            // Because the items are compared by value, an edited query is treated as one item
            // removed and another inserted, not as a changed row.
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
    }
}
