package app.theme

import android.graphics.RectF

data class Theme(
    val palette: ConformanceProfile,
    val customFont: CustomFont?,
    val fontSizeScaleFactor: Double,
    val lineHeightScaleFactor: Double,
    val pageMargins: RectF
)
