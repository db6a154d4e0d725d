package browse

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/** The text-tag section of the browse feed: tags flow in [spanCount] rows that scroll sideways. */
class BrowseTagLayoutManager(spanCount: Int) :
    StaggeredGridLayoutManager(spanCount, RecyclerView.HORIZONTAL)
