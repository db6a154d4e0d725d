/*
 * Small view extensions for rounded outlines, app bar dragging, grid spans, keyboard actions, tab
 * text styling, animated visibility and the web view user agent.
 */
package no.rensavo.presentation.common.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StyleRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.view.setGoneAnimate
import app.ui.view.setVisibleAnimate
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import no.rensavo.R

fun ViewGroup.setRoundedOutline(radius: Float) {
    // Clipping to the outline is what makes the rounded corners visible on the children.
    outlineProvider = RoundedOutlineProvider(this, radius)
    clipToOutline = true
}

/**
 * Replaces the drag callback of the AppBarLayout's behavior inside a CoordinatorLayout.
 */
fun AppBarLayout.clearAppBarCallback(enableElevation: Boolean) {
    (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior?.let { behavior ->
        if (behavior is AppBarLayout.Behavior) {
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                // Returning true lets the user drag the app bar in every case.
                override fun canDrag(abl: AppBarLayout) = true
            })
        }
    }
}

/**
 * Makes a specified view span across all columns of a RecyclerView in a StaggeredGridLayoutManager layout.
 */
fun View.setFullSpan() {
    // The params read here belong to the root view of this view's hierarchy. When they are not
    // staggered-grid params, nothing changes.
    val layoutParams = rootView.layoutParams
    if (layoutParams is StaggeredGridLayoutManager.LayoutParams) {
        layoutParams.isFullSpan = true
    }
}

fun TextInputEditText.setImeActionListener(action: () -> Unit) {
    setOnEditorActionListener(EditorActionAdapter(action))
}

/**
 * Sets text appearance of TabLayout.Tab.
 */
fun TabLayout.Tab.setTabTextAppearance(@StyleRes appearance: Int) {
    val matchingViews = arrayListOf<View>()
    // Finds every descendant of the tab view whose text matches the tab's text. Only the TextViews
    // among them get the appearance.
    view.findViewsWithText(matchingViews, text, View.FIND_VIEWS_WITH_TEXT)
    matchingViews
        .mapNotNull { it as? TextView }
        .forEach { it.setTextAppearance(appearance) }
}

fun View.setVisibleOrGone(visible: Boolean) {
    if (visible) setVisibleAnimate() else setGoneAnimate()
}

fun StatefulWebView.appendUserAgent() {
    // Prefixes the app name and a version token, keeping the default user agent string after a
    // space.
    settings.userAgentString = context.getString(R.string.app_name) + "/1.6.1 " + settings.userAgentString
}
