/*
 * Shows navigation entries in a list with two row kinds. Entries of type HEADER get view type 0
 * and a SectionViewHolder built from ReleaseTocItemBinding. All others get view type 1 and a
 * TocSectionViewHolder inflated from toc_section. Both holders forward clicks to the same callback
 * with the clicked entry.
 */
package app.reader.toc

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import app.ui.list.BindingViewHolder
import app.R
import no.rensavo.databinding.ReleaseTocItemBinding
import app.databinding.TocSectionBinding
import app.content.NavigationEntry
import app.ui.list.DiffListAdapter

class TocAdapter(onItemClick: (NavigationEntry) -> Unit) : DiffListAdapter<NavigationEntry, BindingViewHolder<NavigationEntry>>(diffCallback = DIFF_CALLBACK) {

    private val onItemClick = onItemClick

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).type == NavigationEntry.Type.HEADER) 0 else 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<NavigationEntry> {
        return if (viewType != 0) {
            TocSectionViewHolder(
                binding = TocSectionBinding.bind(
                    LayoutInflater.from(parent.context).inflate(R.layout.toc_section, parent, false)
                ),
                onSectionClick = onItemClick
            )
        } else {
            SectionViewHolder(
                binding = ReleaseTocItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onSectionClick = onItemClick
            )
        }
    }

    companion object {

        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<NavigationEntry>() {

            // Identity is full equality, so an entry that changes in any field counts as one
            // removed and another inserted rather than updated; areContentsTheSame is only reached
            // for equal entries and then always returns true.
            override fun areItemsTheSame(oldItem: NavigationEntry, newItem: NavigationEntry): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: NavigationEntry, newItem: NavigationEntry): Boolean {
                return oldItem == newItem
            }
        }
    }
}
