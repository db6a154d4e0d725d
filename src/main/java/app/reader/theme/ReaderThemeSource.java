package app.reader.theme;

import kotlinx.coroutines.flow.Flow;
import app.catalog.FontSettings;
import app.catalog.LineIntervalSettings;
import app.catalog.PaletteSettings;
import app.catalog.ReaderTheme;
import reader.usecase.ApplyFontInvokeContinuation;
import reader.usecase.ApplyLineIntervalInvokeContinuation;
import reader.usecase.ApplyPaletteInvokeContinuation;
import reader.usecase.DecreaseFontSizeInvokeContinuation;
import reader.usecase.IncreaseFontSizeInvokeContinuation;

/**
 * Each set method is a suspending call. The last argument is its continuation, and the Object
 * result may be the suspended marker rather than a value.
 */
public interface ReaderThemeSource {
    Object setColorScheme(FontSettings fontSettings, ApplyFontInvokeContinuation applyFontInvokeContinuation);

    Object setFontFamily(LineIntervalSettings lineIntervalSettings, ApplyLineIntervalInvokeContinuation applyLineIntervalInvokeContinuation);

    /**
     * The parameter types, not the method names, show what each setter applies.
     */
    Object setFontSize(double d, DecreaseFontSizeInvokeContinuation decreaseFontSizeInvokeContinuation);

    Object setLineSpacing(double d, IncreaseFontSizeInvokeContinuation increaseFontSizeInvokeContinuation);

    Object setTextAlignment(PaletteSettings paletteSettings, ApplyPaletteInvokeContinuation applyPaletteInvokeContinuation);

    Flow<ReaderTheme> observeThemes();
}
