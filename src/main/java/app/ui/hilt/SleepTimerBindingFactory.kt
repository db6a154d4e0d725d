/*
 * Builds a SleepTimerBinding from an inflated sleep timer layout by looking up each child view by
 * resource ID and failing fast when one is absent. The barrier, guideline and space are checked
 * for presence but not kept, so the binding exposes only the buttons, texts, picker and divider.
 */
package app.ui.hilt

import android.view.View
import android.widget.Space
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import app.databinding.SleepTimerBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import no.rensavo.R
import no.rensavo.presentation.common.view.ValuePicker

internal object SleepTimerBindingFactory {
    fun bind(view: View): SleepTimerBinding {
        var id: Int
        id = R.id.barrier
        view.findRequiredView<Barrier>(id)
        id = R.id.button1
        val button1 = view.findRequiredView<MaterialButton>(id)
        id = R.id.button2
        val button2 = view.findRequiredView<MaterialButton>(id)
        id = R.id.button3
        val button3 = view.findRequiredView<MaterialButton>(id)
        id = R.id.button4
        val button4 = view.findRequiredView<MaterialButton>(id)
        id = R.id.guideStart
        view.findRequiredView<Guideline>(id)
        id = R.id.icon
        view.findRequiredView<Space>(id)
        id = R.id.durationText
        val durationText = view.findRequiredView<MaterialTextView>(id)
        id = R.id.statusText
        val statusText = view.findRequiredView<MaterialTextView>(id)
        id = R.id.hintText
        val hintText = view.findRequiredView<MaterialTextView>(id)
        id = R.id.picker
        val picker = view.findRequiredView<ValuePicker>(id)
        id = R.id.top_divider
        val divider = view.findRequiredView<View>(id)
        // The root itself must be a ConstraintLayout; any other view type makes this cast throw a
        // ClassCastException.
        return SleepTimerBinding(
            view as ConstraintLayout,
            button1,
            button2,
            button3,
            button4,
            durationText,
            statusText,
            hintText,
            picker,
            divider,
        )
    }

    /**
     * Returns the matching child of this view, or throws a NullPointerException naming the missing
     * ID's resource name, so a layout mismatch surfaces at bind time rather than as a later null.
     */
    private fun <T : View> View.findRequiredView(@IdRes id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
}
