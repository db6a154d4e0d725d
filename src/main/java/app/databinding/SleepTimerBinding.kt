/*
 * Holds typed references to the sleep timer layout's views so callers reach them without lookups.
 * SleepTimerBindingFactory fills it, and getRoot returns the ConstraintLayout that the factory
 * cast from the inflated root.
 */
package app.databinding

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import no.rensavo.presentation.common.view.ValuePicker

class SleepTimerBinding(
    private val rootLayout: ConstraintLayout,
    val button1: MaterialButton,
    val button2: MaterialButton,
    val button3: MaterialButton,
    val button4: MaterialButton,
    val durationText: MaterialTextView,
    val statusText: MaterialTextView,
    val hintText: MaterialTextView,
    val picker: ValuePicker,
    val divider: View
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootLayout
}
