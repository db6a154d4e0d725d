package reader.theme

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.base.BaseViewModel2
import app.catalog.FontSettings
import app.catalog.LineIntervalSettings
import app.catalog.PaletteSettings
import app.catalog.ReaderTheme
import app.reader.theme.ManifestLink
import app.reader.theme.ReaderThemeSource
import font.ApplyFontUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reader.usecase.ApplyLineIntervalUseCase
import reader.usecase.ApplyPaletteUseCase

/**
 * The reader appearance dialog's state: [theme] is the user's stored theme until the user changes
 * something in the dialog; the changes are stored (and the reader restyles) on [saveTheme].
 */
class ReaderThemeDialogFragmentViewModel(
    eventTracker: EventTracker,
    private val themeSource: ReaderThemeSource,
    private val applyPalette: ApplyPaletteUseCase,
    private val applyLineInterval: ApplyLineIntervalUseCase,
    private val applyFont: ApplyFontUseCase,
) : BaseViewModel2(eventTracker) {

    private val draft = MediatorLiveData<ReaderTheme>()

    val theme: LiveData<ReaderTheme> = draft

    init {
        // The stored theme shows until the first change in the dialog.
        val stored = themeSource.observeThemes().asLiveData()
        draft.addSource(stored) { theme -> draft.value = theme; draft.removeSource(stored) }
    }

    fun updateLineInterval(lineInterval: LineIntervalSettings) = edit { it.copy(lineInterval = lineInterval) }

    fun updatePalette(palette: PaletteSettings) = edit { it.copy(palette = palette) }

    fun updateFont(font: FontSettings) = edit { it.copy(font = font) }

    /** Back to the default appearance (stored on save). */
    fun resetTheme() {
        draft.value = ManifestLink()
    }

    /** Stores the dialog's choices; the reader observes the stored theme. */
    fun saveTheme() {
        val theme = draft.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            themeSource.setFontSize(theme.fontSizeScaleFactor)
            applyLineInterval(theme.lineInterval)
            applyPalette(theme.palette)
            applyFont(theme.font)
        }
    }

    private fun edit(change: (ReaderTheme) -> ReaderTheme) {
        val current = draft.value ?: ManifestLink()
        val changed = change(current)
        if (changed != current) draft.value = changed
    }
}
