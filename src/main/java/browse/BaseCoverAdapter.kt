package browse

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.browse.BrowseItem
import app.catalog.BannerLink
import app.ui.list.BindingViewHolder

/** Opens a tapped Browse item. */
typealias NavigateToItemFunction = (BrowseItem) -> Unit

/** Opens a section's "more" link, with the section's title. */
typealias NavigateToLinkFunction = (String?, BannerLink) -> Unit

/** The items of one Browse section whose holders are built by hand (covers, tags); each holder binds its item. */
abstract class BaseCoverAdapter : ListAdapter<BrowseItem, RecyclerView.ViewHolder>(ItemDiffAdapter.diffCallback) {

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BindingViewHolder<BrowseItem>).bind(getItem(position))
    }
}
