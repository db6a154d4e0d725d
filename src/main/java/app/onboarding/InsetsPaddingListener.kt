/*
 * Pads a view's left, right and bottom edges by the summed status-bar and navigation-bar insets,
 * keeps its current top padding, and returns the insets it received.
 */
package app.onboarding

import android.graphics.Rect
import android.view.View
import androidx.core.view.WindowInsetsCompat

internal val insetsPaddingListener: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat = {
    v, insets, padding ->
    val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
    val notch = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
    val left = bars.left + notch.left
    val right = bars.right + notch.right
    val bottom = bars.bottom + notch.bottom
    v.setPadding(left, v.paddingTop, right, bottom)
    insets
}
