/*
 * Extension helpers install a listener that keeps a view's padding from install time and request
 * insets now or on attach. Bottom-indent and coordinator variants plug specific padding functions
 * into that path.
 */
package ui.insets

import android.graphics.Rect
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

internal fun View.applyInsetsPadding(block: (v: View, insets: WindowInsetsCompat, initialPadding: Rect) -> WindowInsetsCompat) {
    // Captured once here so that repeated inset passes start from this padding, not from padding
    // the block has already set.
    val initialPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)

    ViewCompat.setOnApplyWindowInsetsListener(this, InsetsBlockListener(block, initialPadding))
    if (isAttachedToWindow) {
        requestApplyInsets()
    } else {
        // Insets are only dispatched to attached views, so request them once attached.
        addOnAttachStateChangeListener(InsetsRequestOnAttachListener())
    }
}

internal fun View.applyBottomIndentInsets(viewBottomIndentFactory: () -> Int) {
    applyInsetsPadding { v, insets, initialPadding ->
        v.run {
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val viewBottomIndent = viewBottomIndentFactory.invoke()
            // Keyboard height minus the indent, clamped at zero; an IME of 300 with an indent of
            // 80 gives 220, and an indent above the IME height gives 0.
            val bottomPadding = (imeInsets.bottom - viewBottomIndent).coerceAtLeast(0)
            // Only the bottom changes; the other sides keep the view's current padding.
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                bottomPadding + initialPadding.bottom,
            )
            // As the last expression of run, this becomes the listener result, with the whole IME
            // inset consumed.
            insets.inset(
                imeInsets.left,
                imeInsets.top,
                imeInsets.right,
                imeInsets.bottom,
            )
        }
    }
}

internal fun CoordinatorLayout.applyCoordinatorInsets() {
    applyInsetsPadding(CombinedInsetsPaddingApplier)
}
