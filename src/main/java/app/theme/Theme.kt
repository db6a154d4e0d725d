/*
 * Groups palette, optional custom font, font-size and line-height scales, and page margins.
 */
package app.theme

import android.graphics.RectF
import theme.ThemePalette

data class Theme(
    val palette: ThemePalette,
    val customFont: CustomFont?,
    val fontSizeScaleFactor: Double,
    val lineHeightScaleFactor: Double,
    val pageMargins: RectF
)
