/*
 * Gives typed access to the title, message, three buttons and two dividers of an action dialog,
 * each looked up once when the binding is made. inflate inflates without attaching and adds the
 * root itself when asked, so both paths end in bind, which casts the root to LinearLayout.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.button.MaterialButton
import no.rensavo.R

/** View binding of res/layout/dialog_fragment_action.xml. */
class DialogFragmentActionBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val title: TextView = rootView.findViewById(R.id.title)
    @JvmField val message: TextView = rootView.findViewById(R.id.message)
    @JvmField val positiveButton: MaterialButton = rootView.findViewById(R.id.positive_button)
    @JvmField val negativeButton: MaterialButton = rootView.findViewById(R.id.negative_button)
    @JvmField val negativeDivider: View = rootView.findViewById(R.id.negative_divider)
    @JvmField val neutralButton: MaterialButton = rootView.findViewById(R.id.neutral_button)
    @JvmField val neutralDivider: View = rootView.findViewById(R.id.neutral_divider)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogFragmentActionBinding {
            // Inflating with attachToRoot false returns the layout's own root rather than the
            // parent, which bind needs; with attachToParent true and a null parent, the view is
            // left unattached.
            val root = inflater.inflate(R.layout.dialog_fragment_action, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): DialogFragmentActionBinding = DialogFragmentActionBinding(view as LinearLayout)
    }
}
