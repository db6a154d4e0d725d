package insets

import android.view.Window
import androidx.core.view.WindowCompat

object WindowInsetsUtils {
    /** false lets the content draw behind the system bars (edge to edge). */
    fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) =
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows)
}
