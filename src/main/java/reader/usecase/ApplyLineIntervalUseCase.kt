package reader.usecase

import app.catalog.LineIntervalSettings
import app.reader.theme.ReaderThemeSource

/** Stores the reader line spacing (small, medium, large) the user picked. */
class ApplyLineIntervalUseCase(private val themeSource: ReaderThemeSource) {
    suspend operator fun invoke(lineInterval: LineIntervalSettings) {
        themeSource.setFontFamily(lineInterval)
    }
}
