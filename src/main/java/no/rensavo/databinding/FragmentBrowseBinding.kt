/*
 * Binds the browse screen's title, profile avatar, list and progress indicator, checking each
 * lookup. inflate inflates the layout, optionally attaches it, and then calls bind. bind finds the
 * four views below the root and throws on the first one absent, so any binding it returns holds
 * all four.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import no.rensavo.R

/** View binding of res/layout/browse_fragment.xml (the views the Browse code uses). */
class FragmentBrowseBinding(
    private val rootView: android.widget.LinearLayout,
    @JvmField val title: android.widget.TextView,
    @JvmField val avatar: no.rensavo.presentation.common.view.ProfileAvatarView,
    @JvmField val recyclerView: androidx.recyclerview.widget.RecyclerView,
    @JvmField val indicator: android.widget.ProgressBar,
) : ViewBinding {
    override fun getRoot(): android.widget.LinearLayout = rootView

    companion object {
        /**
         * The layout is inflated unattached so the parent only supplies layout params; also then
         * adds it to the parent when asked, and does nothing for a null parent.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBrowseBinding =
            bind(inflater.inflate(R.layout.browse_fragment, parent, false).also { if (attachToParent) parent?.addView(it) })

        @JvmStatic
        fun bind(view: View): FragmentBrowseBinding {
            // ViewBindings.findChildViewById searches the root's children rather than the root
            // itself and yields null when none holds the id. The order of these checks decides
            // which absent id gets reported.
            val title = ViewBindings.findChildViewById<android.widget.TextView>(view, R.id.title)
                ?: throw missing(view, R.id.title)
            val avatar = ViewBindings.findChildViewById<no.rensavo.presentation.common.view.ProfileAvatarView>(view, R.id.avatar)
                ?: throw missing(view, R.id.avatar)
            val recyclerView = ViewBindings.findChildViewById<androidx.recyclerview.widget.RecyclerView>(view, R.id.recyclerView)
                ?: throw missing(view, R.id.recyclerView)
            val indicator = ViewBindings.findChildViewById<android.widget.ProgressBar>(view, R.id.indicator)
                ?: throw missing(view, R.id.indicator)
            return FragmentBrowseBinding(view as android.widget.LinearLayout, title, avatar, recyclerView, indicator)
        }

        /**
         * This builds the exception but does not throw it. getResourceName turns the int id into a
         * name such as <package>:id/title, so the message names the view rather than a number.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
