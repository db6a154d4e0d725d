/*
 * Turns a selection in the theme radio group into a PaletteSettings value and saves it through the
 * fragment's view model on a background coroutine.
 */
package reader.theme;

import app.catalog.PaletteSettings;

import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelKt;

import no.rensavo.R;

public final class ThemeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ReaderThemeDialogFragment fragment;

    public ThemeChangeListener(ReaderThemeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        var f = fragment;

        // The sepia, black and white ids map to their palettes; any other id gives null and skips
        // the launch.
        var newSetting = switch (checkedId) {
            case R.id.reading_text_theme_sepia -> PaletteSettings.SEPIA;
            case R.id.reading_text_theme_black -> PaletteSettings.BLACK;
            case R.id.reading_text_theme_white -> PaletteSettings.WHITE;
            default -> null;
        };

        if (newSetting != null) {
            var viewModel = f.getViewModel();
            var viewModelScope = ViewModelKt.getViewModelScope(viewModel);
            // Runs in the view model's scope on the IO dispatcher, so cancelling that scope
            // cancels the save.
            kotlinx.coroutines.BuildersKt.launch(viewModelScope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SetPaletteTask(viewModel, newSetting, null));
        }
    }
}
