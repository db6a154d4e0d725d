/*
 * Pads a view by the status bar and navigation bar insets, and lets a shown keyboard's bottom
 * inset replace the bottom value. It then returns insets reduced by that padding plus the original
 * padding it was given.
 */
package ui.insets

import android.graphics.Rect
import android.view.View
import androidx.core.view.WindowInsetsCompat

internal object SystemBarsPaddingApplier : (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat {

    override fun invoke(view: View, insets: WindowInsetsCompat, initialPadding: Rect): WindowInsetsCompat {
        val statusBarsInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val navBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

        val paddingLeft = statusBarsInsets.left + navBarInsets.left
        val paddingTop = statusBarsInsets.top + navBarInsets.top
        val paddingRight = statusBarsInsets.right + navBarInsets.right
        // A nonzero IME bottom is used alone; for example, an IME of 300 with a nav bar of 48
        // gives 300, while an IME of 0 gives 48 plus the status bar bottom.
        val paddingBottom = imeInsets.bottom.let { imeBottom ->
            if (imeBottom != 0) {
                imeBottom
            } else {
                navBarInsets.bottom + statusBarsInsets.bottom
            }
        }

        view.setPadding(
            paddingLeft,
            paddingTop,
            paddingRight,
            paddingBottom,
        )

        // The consumed amounts include initialPadding, although the padding set on the view above
        // does not.
        return insets.inset(
            paddingLeft + initialPadding.left,
            paddingTop + initialPadding.top,
            paddingRight + initialPadding.right,
            paddingBottom + initialPadding.bottom,
        )
    }

}
