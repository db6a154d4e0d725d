package theme

import androidx.annotation.ColorInt

/** The colours of a reader theme: accent, page background, body text, links and the reader's own controls. */
data class ThemePalette(
    @ColorInt val themeColor: Int,
    @ColorInt val background: Int,
    @ColorInt val text: Int,
    @ColorInt val linkText: Int,
    @ColorInt val uiText: Int,
)
