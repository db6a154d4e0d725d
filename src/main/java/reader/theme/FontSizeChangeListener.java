/*
 * Turns a selection in the text-size radio group into a LineIntervalSettings value and stores it
 * through the fragment's view model on a background coroutine.
 */
package reader.theme;

import app.catalog.LineIntervalSettings;

import android.widget.RadioGroup;

import androidx.lifecycle.ViewModelKt;

public final class FontSizeChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final ReaderThemeDialogFragment fragment;

    public FontSizeChangeListener(ReaderThemeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        var f = fragment;

        // Three known button ids map to LARGE, MEDIUM and SMALL; any other id, such as -1 when the
        // group is cleared, yields null and nothing is launched.
        var newSetting = switch (checkedId) {
            case R.id.reading_text_font_size_large -> LineIntervalSettings.LARGE;
            case R.id.reading_text_font_size_medium -> LineIntervalSettings.MEDIUM;
            case R.id.reading_text_font_size_small -> LineIntervalSettings.SMALL;
            default -> null;
        };

        if (newSetting != null) {
            var viewModel = f.getViewModel();
            var viewModelScope = ViewModelKt.getViewModelScope(viewModel);
            // Launched in the view model's scope on the IO dispatcher, so the work stops if that
            // scope is cancelled.
            kotlinx.coroutines.BuildersKt.launch(viewModelScope, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new SetLineIntervalTask(viewModel, newSetting, null));
        }
    }
}
