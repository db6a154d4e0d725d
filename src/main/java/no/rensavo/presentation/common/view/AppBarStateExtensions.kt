package no.rensavo.presentation.common.view

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Lets the app bar be dragged (and so keep its collapsed or expanded state while the list scrolls)
 * only when [enabled]; with nothing to scroll it stays where it is.
 */
fun AppBarLayout.enablePersistentState(enabled: Boolean) {
    val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior ?: return
    behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout) = enabled
    })
}

/** Shows the view when [visible], else removes it from the layout (no animation). */
fun View.toggleVisibility(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}
