/*
 * Binds a text item whose whole layout is one TextView, so the root and the text field are the
 * same view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import no.rensavo.R

/** View binding of res/layout/text_item.xml (the views the Browse code uses). */
class TextItemBinding(
    private val rootView: android.widget.TextView,
    @JvmField val text: android.widget.TextView,
) : ViewBinding {
    override fun getRoot(): android.widget.TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): TextItemBinding =
            bind(inflater.inflate(R.layout.text_item, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View): TextItemBinding {

            // No child lookup is needed: the cast view is both root and text, and a view that is
            // not a TextView throws ClassCastException.
            return TextItemBinding(view as android.widget.TextView, view as android.widget.TextView)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
