/*
 * Adapts a padding function to OnApplyWindowInsetsListener and hands it the same stored padding
 * rect on every dispatch. This lets the function rebuild padding from a fixed base instead of
 * adding onto padding it set on earlier passes.
 */
package ui.insets

import android.graphics.Rect
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

internal class InsetsBlockListener(
    private val block: (view: View, insets: WindowInsetsCompat, initialPadding: Rect) -> WindowInsetsCompat,
    private val initialPadding: Rect
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return block(v, insets, initialPadding)
    }

}
