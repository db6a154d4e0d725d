package reader.telnetro

import app.theme.Theme
import app.theme.toHex
import com.telnetro.readingsystem.base.PublicationStylePalette
import com.telnetro.readingsystem.base.ReaderView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import scroll.e_2
import scroll.f_2
import scroll.l_2

/**
 * Sets size, spacing, margins and palette in one options assignment on the main thread. Other
 * style options are copied unchanged.
 */
suspend fun applyTheme(view: ReaderView, theme: Theme) {
    withContext(Dispatchers.Main) {
        view.options = view.options.copy(
            publicationStyleOptions = view.options.publicationStyleOptions.copy(
                fontSize = theme.fontScale.toDouble(),
                lineSpacing = theme.lineSpacing.toDouble(),
                documentMarginPadding = l_2(
                    e_2(theme.margins.left, f_2.DEVICE_PIXELS),
                    e_2(theme.margins.top, f_2.DEVICE_PIXELS),
                    e_2(theme.margins.right, f_2.DEVICE_PIXELS),
                    e_2(theme.margins.bottom, f_2.DEVICE_PIXELS)
                ),
                palette = PublicationStylePalette(
                    defaultBackground = toHex(0x474747),
                    foreground = toHex(theme.colors.foreground),
                    background = toHex(theme.colors.background),
                    link = toHex(theme.colors.accent),
                    selectionBackground = toHex(theme.colors.highlight)
                )
            )
        )
    }
}
