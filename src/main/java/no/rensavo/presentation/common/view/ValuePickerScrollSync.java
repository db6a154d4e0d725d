/*
 * Keeps a ValuePicker's selection in step with scrolling by asking it to recompute the selection
 * on every scroll change of the observed view.
 */
package no.rensavo.presentation.common.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ValuePickerScrollSync implements View.OnScrollChangeListener {
    public final ValuePicker picker;
    public final RecyclerView recycler;

    public ValuePickerScrollSync(RecyclerView recyclerView, ValuePicker picker) {
        this.picker = picker;
        this.recycler = recyclerView;
    }

    @Override
    public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        ValuePicker valuePicker = this.picker;
        // The scroll offsets are not used. updateSelection works out the selection from the
        // recycler itself.
        ValuePicker.updateSelection(this.recycler, valuePicker);
    }
}
