/*
 * Copies a theme's font and line-height scale factors, page margins and colors into the reader
 * view's style options on the main dispatcher. Settings the theme does not cover, including the
 * font set, are kept, because each level is rebuilt with copy.
 */
package reader.telnetro

import app.theme.Theme
import app.theme.toHex
import com.telnetro.readingsystem.base.PublicationStylePalette
import com.telnetro.readingsystem.base.ReaderView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import scroll.Length
import scroll.LengthUnit
import scroll.RectMargins

suspend fun applyTheme(view: ReaderView, theme: Theme) {
    withContext(Dispatchers.Main) {
        // Margins go in left, top, right, bottom order as pixels, and colors pass through toHex.
        // The default background is a fixed value rather than a theme color, and the theme color
        // becomes the selection background.
        view.options = view.options.copy(
            publicationStyleOptions = view.options.publicationStyleOptions.copy(
                fontSize = theme.fontSizeScaleFactor,
                lineSpacing = theme.lineHeightScaleFactor,
                documentMarginPadding = RectMargins(
                    Length(theme.pageMargins.left.toDouble(), LengthUnit.PX),
                    Length(theme.pageMargins.top.toDouble(), LengthUnit.PX),
                    Length(theme.pageMargins.right.toDouble(), LengthUnit.PX),
                    Length(theme.pageMargins.bottom.toDouble(), LengthUnit.PX)
                ),
                palette = PublicationStylePalette(
                    defaultBackground = 0x474747.toHex(),
                    foreground = theme.palette.text.toHex(),
                    background = theme.palette.background.toHex(),
                    link = theme.palette.linkText.toHex(),
                    selectionBackground = theme.palette.themeColor.toHex()
                )
            )
        )
    }
}
