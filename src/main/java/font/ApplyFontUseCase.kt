package font

import app.catalog.FontSettings
import app.reader.theme.ReaderThemeSource

/** Stores the reader font the user picked; the reader restyles from the stored theme. */
class ApplyFontUseCase(private val themeSource: ReaderThemeSource) {
    suspend operator fun invoke(font: FontSettings) {
        themeSource.setColorScheme(font)
    }
}
