/*
 * Pads a view by the sum of the status bar inset, the navigation bar inset and its original
 * padding on each side. It then returns the insets with both bar amounts consumed, so the result
 * no longer carries them onward.
 */
package ui.insets

import android.graphics.Rect
import android.view.View
import androidx.core.view.WindowInsetsCompat

internal object CombinedInsetsPaddingApplier : (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat {

    override fun invoke(view: View, insets: WindowInsetsCompat, initialPadding: Rect): WindowInsetsCompat {
        val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        // Each side adds all three sources; for example, a 24px status bar top, a 0 nav bar top
        // and 8px original top padding give a top padding of 32.
        val paddingLeft = statusBarsInsets.left + navBarInsets.left + initialPadding.left
        val paddingTop = statusBarsInsets.top + navBarInsets.top + initialPadding.top
        val paddingRight = statusBarsInsets.right + navBarInsets.right + initialPadding.right
        val paddingBottom = statusBarsInsets.bottom + navBarInsets.bottom + initialPadding.bottom

        view.setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom,
        )

        // Insetting twice subtracts each bar in turn, and the original padding is left out of the
        // consumed amount.
        return insets
            .inset(
                statusBarsInsets.left,
                statusBarsInsets.top,
                statusBarsInsets.right,
                statusBarsInsets.bottom
            )
            .inset(
                navBarInsets.left,
                navBarInsets.top,
                navBarInsets.right,
                navBarInsets.bottom
            )
    }

}
