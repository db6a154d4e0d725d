package databinding

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** View binding of res/layout/item_list.xml (bound by app.mybooks.ItemListAdapter): the list is the root. */
class ItemListBinding(
    private val rootView: RecyclerView,
    @JvmField val recyclerView: RecyclerView,
) : ViewBinding {
    override fun getRoot(): RecyclerView = rootView
}
