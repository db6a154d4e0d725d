package app.ui.list

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.presentation.common.view.recyclerview.CarouselRecyclerView

fun RecyclerView.addHorizontalMargin(marginFlags: Int) {
    // Bit 2 in marginFlags turns off the margin before the first item
    val startMargin = (marginFlags and 2) == 0
    // Added only when the view has no decoration, so repeated calls do not stack margins. The
    // scroll listener reads index 0.
    if (itemDecorationCount == 0) {
        addItemDecoration(HorizontalMarginItemDecoration(context, startMargin))
    }
}

fun <T : RecyclerView.Adapter<*>> ConcatAdapter.addAdapterIfAbsent(
    adapter: T,
    index: Int? = null,
) {
    // An adapter already present is not added a second time.
    if (adapter !in adapters) {
        if (index != null) addAdapter(index, adapter) else addAdapter(adapter)
    }
}

fun CarouselRecyclerView.scrollToPositionWhenLaidOut(adapterPosition: Int) {
    // The RecyclerView is not laid out yet - wait for the layout pass before scrolling.
    if (!isLaidOut || isLayoutRequested) {
        addOnLayoutChangeListener(UrlHelper(this, adapterPosition))
    } else {
        layoutManager?.startSmoothScroll(
            CenteringSmoothScroller(context).apply { targetPosition = adapterPosition },
        )
    }
}

fun RecyclerView.setAdapterIfChanged(adapter: RecyclerView.Adapter<*>) {
    // Reassigns only when the instance differs, so passing the current adapter does not reset the
    // view.
    if (this.adapter != adapter) {
        this.adapter = adapter;
    }
}
