package reader.usecase

import app.catalog.PaletteSettings
import app.reader.theme.ReaderThemeSource

/** Stores the reader palette (light, sepia, black) the user picked. */
class ApplyPaletteUseCase(private val themeSource: ReaderThemeSource) {
    suspend operator fun invoke(palette: PaletteSettings) {
        themeSource.setTextAlignment(palette)
    }
}
