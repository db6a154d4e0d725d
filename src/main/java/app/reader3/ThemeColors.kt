package app.reader3

import android.graphics.Color
import androidx.annotation.ColorInt
import app.catalog.FontSettings
import app.catalog.LineIntervalSettings
import app.catalog.PaletteSettings
import app.catalog.ReaderTheme

internal object ThemeColors {

    /**
     * Fallback reader style: base font scale 1.0, small line interval, white palette and default
     * font.
     */
    val defaultStyle = ReaderTheme(
        fontScale = 1.0,
        intervalType = LineIntervalSettings.SMALL,
        paletteType = PaletteSettings.WHITE,
        fontType = FontSettings.DEFAULT,
    )

    // Parses the (unpadded) hex digits of this value as a color string.
    @ColorInt
    internal fun Int.toColorInt(): Int = Color.parseColor("#${Integer.toHexString(this)}")
}
