/*
 * Binds a list item that holds one button inside a FrameLayout root: inflate builds the layout,
 * and bind finds the button.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/item_button.xml (app.section.list.ButtonItemAdapter). */
class ItemButtonBinding private constructor(private val rootView: FrameLayout) : ViewBinding {
    @JvmField val button: Button = rootView.findViewById(R.id.button)

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemButtonBinding =
            bind(inflater.inflate(R.layout.item_button, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): ItemButtonBinding = ItemButtonBinding(view as FrameLayout)
    }
}
