/*
 * Reader theme settings store. Each setter is a suspend call that takes a Continuation and
 * completes with Unit, and observeThemes exposes ReaderTheme values as a Flow.
 */
package app.reader.theme;

import kotlinx.coroutines.flow.Flow;
import app.catalog.FontSettings;
import app.catalog.LineIntervalSettings;
import app.catalog.PaletteSettings;
import app.catalog.ReaderTheme;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ReaderThemeSource {
    Object setColorScheme(FontSettings fontSettings, Continuation<? super Unit> continuation);

    Object setFontFamily(LineIntervalSettings lineIntervalSettings, Continuation<? super Unit> continuation);

    Object setFontSize(double d, Continuation<? super Unit> continuation);

    Object setLineSpacing(double d, Continuation<? super Unit> continuation);

    Object setTextAlignment(PaletteSettings paletteSettings, Continuation<? super Unit> continuation);

    Flow<ReaderTheme> observeThemes();
}
