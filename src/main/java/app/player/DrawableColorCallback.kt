/*
 * Applies a loaded background drawable and its status-bar and navigation-bar colors to the
 * full-screen player on the main thread. The colors are first stored as overrides on the fragment.
 * The window bars are recolored only while the sliding layout is not closed: each bar gets its
 * override (or defaultColor), and its icon appearance follows that color's luminance.
 */
package app.player

import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import no.rensavo.presentation.player.FullScreenPlayerFragment

class DrawableColorCallback(
    private val fragment: FullScreenPlayerFragment
) : Function3<Drawable, Int, Int, Unit> {
    override fun invoke(drawable: Drawable, statusBarColor: Int, navigationBarColor: Int) {
        // Posting keeps the view and window changes on the main thread, whichever thread delivers
        // the drawable.
        fragment.postToMainHandler() {
            fragment.playerBinding?.root?.background = drawable
            fragment.run {
                statusBarColorOverride = statusBarColor
                navigationBarColorOverride = navigationBarColor
                slidingListener?.let { listener ->
                    if (!listener.layout.isClosed) {
                        val statusColor = statusBarColorOverride ?: defaultColor
                        val key = systemBarKey
                        // Before each window or insets-controller change, the holder is fetched
                        // again and stamped with systemBarKey.
                        val statusHolder = requireHolder()
                        statusHolder.key = key
                        statusHolder.activity.window?.statusBarColor = statusColor
                        // Light bar colors get dark system bar icons
                        val lightStatusBars = ColorUtils.calculateLuminance(statusColor) > 0.4f
                        val statusAppearanceHolder = requireHolder()
                        statusAppearanceHolder.key = key
                        statusAppearanceHolder.insetsController?.isAppearanceLightStatusBars = lightStatusBars

                        val navigationColor = navigationBarColorOverride ?: defaultColor
                        val navigationHolder = requireHolder()
                        navigationHolder.key = key
                        navigationHolder.activity.window?.navigationBarColor = navigationColor
                        // The navigation bar uses the same 0.4 cut-off as the status bar. A mid
                        // grey of 0xFF808080 has a luminance of about 0.22, so it keeps light
                        // icons.
                        val lightNavigationBars = ColorUtils.calculateLuminance(navigationColor) > 0.4f
                        val navigationAppearanceHolder = requireHolder()
                        navigationAppearanceHolder.key = key
                        navigationAppearanceHolder.insetsController?.isAppearanceLightNavigationBars =
                            lightNavigationBars
                    }
                }
            }
        }
    }
}
