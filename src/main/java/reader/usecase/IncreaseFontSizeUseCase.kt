package reader.usecase

import app.reader.theme.ReaderThemeSource
import kotlinx.coroutines.flow.first

/** Makes the reader's text one step larger than the stored theme's, up to [MAX_FONT_SCALE]. */
class IncreaseFontSizeUseCase(private val themeSource: ReaderThemeSource) {
    suspend operator fun invoke() {
        val scale = themeSource.observeThemes().first().fontSizeScaleFactor
        themeSource.setFontSize((scale + FONT_SCALE_STEP).coerceAtMost(MAX_FONT_SCALE))
    }
}

/** The font scale one tap of the size buttons changes, and its bounds. */
const val FONT_SCALE_STEP = 0.1
const val MIN_FONT_SCALE = 0.5
const val MAX_FONT_SCALE = 2.0
