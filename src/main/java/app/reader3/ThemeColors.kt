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

    // Parses the hex digits of this value, padded to RRGGBB or AARRGGBB, as a color string.
    @ColorInt
    internal fun Int.toColorInt(): Int = Color.parseColor(
        if (this ushr 24 == 0) String.format("#%06X", this) else String.format("#%08X", this)
    )
}
