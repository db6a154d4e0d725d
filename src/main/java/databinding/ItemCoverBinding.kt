/*
 * Binds a cover item: a LinearLayout root with a CoverView and a title. inflate inflates against
 * the parent without attaching, then adds the view itself when asked. bind finds both children and
 * throws if either is absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import no.rensavo.R

/** View binding of res/layout/item_cover.xml (the views the Browse code uses). */
class ItemCoverBinding(
    private val rootView: android.widget.LinearLayout,
    @JvmField val cover: no.rensavo.presentation.common.view.CoverView,
    @JvmField val title: android.widget.TextView,
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemCoverBinding =
            bind(inflater.inflate(R.layout.item_cover, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View): ItemCoverBinding {
            val cover = ViewBindings.findChildViewById<no.rensavo.presentation.common.view.CoverView>(view, R.id.cover)
                ?: throw missing(view, R.id.cover)
            val title = ViewBindings.findChildViewById<android.widget.TextView>(view, R.id.title)
                ?: throw missing(view, R.id.title)
            return ItemCoverBinding(view as android.widget.LinearLayout, cover, title)
        }

        /**
         * Builds the exception but does not throw it; the callers throw it, with the id's resource
         * name in the message.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
