/*
 * Binds one browse section row: a header holding a title and an action label, above a
 * RecyclerView. bind checks the four children in order and throws a NullPointerException naming
 * the first missing id. inflate inflates detached, attaches if asked, then binds.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import no.rensavo.R

/** View binding of res/layout/item_browse_section.xml (the views the Browse code uses). */
class ItemBrowseSectionBinding(
    private val rootView: android.widget.LinearLayout,
    @JvmField val layout: android.widget.LinearLayout,
    @JvmField val header: android.widget.LinearLayout,
    @JvmField val title: android.widget.TextView,
    @JvmField val action: android.widget.TextView,
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView,
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        /**
         * also adds the view to parent before bind runs, so attaching happens even if bind then
         * throws.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemBrowseSectionBinding =
            bind(inflater.inflate(R.layout.item_browse_section, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View): ItemBrowseSectionBinding {
            // Each failed lookup throws the exception built by missing, whose message carries the
            // id's resource name.
            val header = ViewBindings.findChildViewById<android.widget.LinearLayout>(view, R.id.header)
                ?: throw missing(view, R.id.header)
            val title = ViewBindings.findChildViewById<android.widget.TextView>(view, R.id.title)
                ?: throw missing(view, R.id.title)
            val action = ViewBindings.findChildViewById<android.widget.TextView>(view, R.id.action)
                ?: throw missing(view, R.id.action)
            val recyclerView = ViewBindings.findChildViewById<androidx.recyclerview.widget.RecyclerView>(view, R.id.recyclerView)
                ?: throw missing(view, R.id.recyclerView)
            // layout is the root itself, passed twice, because findChildViewById searches only
            // below the root and could not return it.
            return ItemBrowseSectionBinding(view as android.widget.LinearLayout, view as android.widget.LinearLayout, header, title, action, recyclerView)
        }

        /**
         * Builds the exception but does not throw it; each caller throws it.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
