package no.rensavo.presentation.common.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DecimalFormat;
import no.rensavo.R;

public final class ValuePickerLayoutListener implements View.OnLayoutChangeListener {
    public final RecyclerView recycler;
    public final ValuePicker picker;

    public ValuePickerLayoutListener(RecyclerView recycler, ValuePicker picker) {
        this.recycler = recycler;
        this.picker = picker;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // One-shot listener: it removes itself on the first layout, so the padding and initial
        // scroll are applied only once.
        view.removeOnLayoutChangeListener(this);
        float f = view.getMeasuredWidth();
        RecyclerView recyclerView = this.recycler;
        final int i = (int) ((f - recyclerView.getResources().getDimension(R.dimen.value_picker_item_width)) / 2);
        recyclerView.setPadding(i, 0, i, 0);
        // Posted: a layout asked for inside a layout callback is dropped, so the scroll (and the
        // padding above) is laid out in a pass of its own, to the value last asked for by then.
        recyclerView.post(this::scrollToSelectedValue);
    }

    private void scrollToSelectedValue() {
        RecyclerView recyclerView = this.recycler;
        ValuePicker valuePicker = this.picker;
        float f2 = valuePicker.selectedValue;
        final float f3 = valuePicker.getMin();
        final float step = valuePicker.getStep();
        DecimalFormat decimalFormat = DecimalFormats.INSTANCE.getDecimalFormat();
        // Steps from min to the selected value. For example, value 2.5, min 1 and step 0.5 give
        // index 3. A negative result is clamped to 0.
        int index = kotlin.math.MathKt.roundToInt((f2 - f3) / step);
        if (index < 0) {
            index = 0;
        }
        recyclerView.scrollToPosition(index);
    }
}
