/*
 * Shows the search view's clear button only while its query field holds text.
 */
package no.rensavo.presentation.common.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final BeatSearchView searchView;

    public SearchTextWatcher(BeatSearchView beatSearchView) {
        this.searchView = beatSearchView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        BeatSearchView beatSearchView = this.searchView;
        // The text is read from queryEditText rather than from the callback arguments. The value 0
        // is View.VISIBLE and 8 is View.GONE, so an empty field removes the button from layout
        // entirely.
        beatSearchView.clearButton.setVisibility(!TextUtils.isEmpty(beatSearchView.queryEditText.getText()) ? 0 : 8);
    }
}
