/*
 * Binds a font list item to its single TextView. Unlike the other bindings, it keeps its root as a
 * plain View, so no cast fixes the layout's root type.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/item_font.xml (reader.theme.FontAdapter: one page per font). */
class ItemFontBinding(
    private val rootView: View,
    @JvmField val textView: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemFontBinding {
            val root = inflater.inflate(R.layout.item_font, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Looks up text_view under the given root; no cast is needed because rootView is typed
         * View.
         */
        @JvmStatic
        fun bind(view: View): ItemFontBinding = ItemFontBinding(view, view.findViewById(R.id.text_view))
    }
}
