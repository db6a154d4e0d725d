package viewdata

import app.catalog.PaletteSettings
import app.theme.Theme

/** The reader's theme as the content shows it, with the palette setting it was made from. */
data class ReaderThemeViewData(
    val contentTheme: Theme,
    val originalThemePalette: PaletteSettings,
)
