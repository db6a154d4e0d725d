/*
 * Adds paging to DiffListAdapter: when a child view leaves the window near the end of the list, it
 * asks for the next page through loadMoreCallback. A private loadState goes to LOADING on each
 * request and back to IDLE only when a submitted list grows, so no new request starts while one is
 * pending. currentPage must be set before any request, and loadMoreEnabled turns requests off.
 */
package app.ui.list

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.tabs.LoadState

abstract class InfiniteScrollAdapter<T : Any, VH : BindingViewHolder<T>> : DiffListAdapter<T, VH> {

    private val loadMoreCallback: (page: Int) -> Unit

    constructor(
        loadMoreCallback: (page: Int) -> Unit,
        diffCallback: DiffUtil.ItemCallback<T>,
    ) : super(diffCallback) {
        this.loadMoreCallback = loadMoreCallback
    }

    constructor(
        loadMoreCallback: (page: Int) -> Unit,
        predicate: (T, T) -> Boolean,
    ) : super(predicate) {
        this.loadMoreCallback = loadMoreCallback
    }

    var loadMoreEnabled: Boolean = true

    private var loadState: LoadState = LoadState.IDLE

    /**
     * While null, no page is requested; this class never changes it, so the page asked for is
     * always one more than the value last set.
     */
    var currentPage: Int? = null

    private var loadMoreListener: LoadMoreAttachListener? = null

    final override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        val listener = LoadMoreAttachListener(recyclerView)

        recyclerView.addOnChildAttachStateChangeListener(listener)
        loadMoreListener = listener
    }

    final override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)

        // Removing the listener stops a detached RecyclerView from triggering page loads.
        loadMoreListener?.let { recyclerView.removeOnChildAttachStateChangeListener(it) }
    }

    final override fun onCurrentListChanged(
        previousList: MutableList<T>,
        currentList: MutableList<T>,
    ) {
        // Only set IDLE state when items have been added
        if (currentList.size > previousList.size) {
            loadState = LoadState.IDLE
        }
    }

    inner class LoadMoreAttachListener(val recyclerView: RecyclerView) :
        RecyclerView.OnChildAttachStateChangeListener {

        override fun onChildViewAttachedToWindow(view: View) {
        }

        override fun onChildViewDetachedFromWindow(view: View) {
            fun needMoreContent(): Boolean {
                if (loadState != LoadState.IDLE || !loadMoreEnabled) {
                    return false
                }

                currentPage ?: return false

                // Requires a LinearLayoutManager or a subclass such as GridLayoutManager; any
                // other manager makes this cast throw.
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val itemCount = layoutManager.itemCount
                val visibleItemCount = layoutManager.childCount
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // Example: 30 items, 6 attached children, first visible position 20 gives 6 + 20 +
                // 5 = 31 >= 30, so more is loaded.
                return visibleItemCount + firstVisibleItemPosition + 5 >= itemCount
            }

            if (needMoreContent()) {
                loadState = LoadState.LOADING
                // LOADING is set before calling back, so further detach events during the load do
                // not ask for the same page again.
                loadMoreCallback(currentPage!! + 1)
            }
        }
    }
}
