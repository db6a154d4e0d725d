package reader.usecase

import app.reader.theme.ReaderThemeSource
import kotlinx.coroutines.flow.first

/** Makes the reader's text one step smaller than the stored theme's, down to [MIN_FONT_SCALE]. */
class DecreaseFontSizeUseCase(private val themeSource: ReaderThemeSource) {
    suspend operator fun invoke() {
        val scale = themeSource.observeThemes().first().fontSizeScaleFactor
        themeSource.setFontSize((scale - FONT_SCALE_STEP).coerceAtLeast(MIN_FONT_SCALE))
    }
}
