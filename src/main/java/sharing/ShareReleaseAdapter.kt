/*
 * Shows share options as rows of text, each with a start icon and a title from resources. Rows are
 * diffed by title resource. Tapping a row passes its item to the callback given at construction,
 * which the dialog wires to the view model's share action.
 */
package sharing

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.textview.MaterialTextView
import app.ui.list.BindingViewHolder
import app.ui.list.DiffListAdapter
import no.rensavo.databinding.ShareItemBinding
import no.rensavo.presentation.common.model.ShareItemViewData
import app.ui.view.setOnDebouncedClickListener

internal class ShareReleaseAdapter(
    val onShareClick: (ShareItemViewData) -> Unit,
) : DiffListAdapter<ShareItemViewData, ShareReleaseAdapter.ShareItemViewHolder>(ShareItemSameIdPredicate) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareItemViewHolder =
        ShareItemViewHolder(ShareItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class ShareItemViewHolder(
        private val binding: ShareItemBinding,
    ) : BindingViewHolder<ShareItemViewData>(binding) {

        override fun bind(item: ShareItemViewData): Unit = with(binding) {
            val view: MaterialTextView = tvTitle
            // The listener is set again on every bind, so a recycled row reports its current item.
            view.setOnDebouncedClickListener { onShareClick(item) }
            view.setText(item.titleRes)
            // The zeros leave no top, right or bottom drawable, so the icon sits only on the left.
            view.setCompoundDrawablesWithIntrinsicBounds(item.iconRes, 0, 0, 0)
        }
    }
}
