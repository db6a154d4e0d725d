/*
 * Exposes the speed picker dialog's reset button, speed row, labels and value picker to the dialog
 * code; bind builds the binding from an inflated root.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import no.rensavo.R
import no.rensavo.presentation.common.view.ValuePicker

/**
 * View binding of res/layout/dialog_fragment_speed_picker.xml (SpeedPickerDialogFragment): the
 * views the dialog reads.
 */
class DialogFragmentSpeedPickerBinding(
    private val rootView: LinearLayout,
    @JvmField val btnReset: MaterialButton,
    @JvmField val layoutSpeed: LinearLayout,
    @JvmField val speedLabel: TextView,
    @JvmField val speedValue: TextView,
    @JvmField val tvNormalSpeed: TextView,
    @JvmField val valuePicker: ValuePicker,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The arguments follow the constructor's parameter order, and the ids here match the field
         * names exactly. The root is cast to LinearLayout, which throws ClassCastException if the
         * layout's root changes type.
         */
        @JvmStatic
        fun bind(view: View): DialogFragmentSpeedPickerBinding = DialogFragmentSpeedPickerBinding(
            view as LinearLayout,
            view.findViewById(R.id.btnReset),
            view.findViewById(R.id.layoutSpeed),
            view.findViewById(R.id.speedLabel),
            view.findViewById(R.id.speedValue),
            view.findViewById(R.id.tvNormalSpeed),
            view.findViewById(R.id.valuePicker),
        )
    }
}
