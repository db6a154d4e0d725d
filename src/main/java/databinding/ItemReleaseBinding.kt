/*
 * Binds a release item: a LinearLayout root with a ReleaseCoverView, a title and a subtitle. bind
 * checks the three children in order, cover first, and throws a NullPointerException naming the
 * first one that is absent.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import no.rensavo.R

/** View binding of res/layout/item_release.xml (the views the Browse code uses). */
class ItemReleaseBinding(
    private val rootView: android.widget.LinearLayout,
    @JvmField val cover: no.rensavo.presentation.common.view.ReleaseCoverView,
    @JvmField val title: android.widget.TextView,
    @JvmField val subtitle: android.widget.TextView,
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean = false): ItemReleaseBinding =
            bind(inflater.inflate(R.layout.item_release, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View): ItemReleaseBinding {
            // findChildViewById searches beneath the given root, so each id must belong to a
            // descendant of the item.
            val cover = ViewBindings.findChildViewById<no.rensavo.presentation.common.view.ReleaseCoverView>(view, R.id.cover)
                ?: throw missing(view, R.id.cover)
            val title = ViewBindings.findChildViewById<android.widget.TextView>(view, R.id.title)
                ?: throw missing(view, R.id.title)
            val subtitle = ViewBindings.findChildViewById<android.widget.TextView>(view, R.id.subtitle)
                ?: throw missing(view, R.id.subtitle)
            return ItemReleaseBinding(view as android.widget.LinearLayout, cover, title, subtitle)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
