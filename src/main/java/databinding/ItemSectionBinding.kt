/*
 * Binds a section row: a FrameLayout root with the chapter cover block, its CoverView, a title and
 * a subtitle. inflate never attaches the view to the parent and leaves that to the caller.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import no.rensavo.R

/** View binding of res/layout/item_section.xml (the views the series rows use). */
class ItemSectionBinding(
    private val rootView: android.widget.FrameLayout,
    @JvmField val chapterCover: android.widget.LinearLayout,
    @JvmField val cover: no.rensavo.presentation.common.view.CoverView,
    @JvmField val title: android.widget.TextView,
    @JvmField val subtitle: android.widget.TextView,
) : ViewBinding {
    override fun getRoot(): android.widget.FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ItemSectionBinding =
            bind(inflater.inflate(R.layout.item_section, parent, false))

        @JvmStatic
        fun bind(view: View): ItemSectionBinding = ItemSectionBinding(
            view as android.widget.FrameLayout, find(view, R.id.chapter_cover), find(view, R.id.cover),
            find(view, R.id.title), find(view, R.id.subtitle),
        )

        /**
         * T comes from the constructor parameter that each call fills, so one helper serves every
         * view type.
         */
        private fun <T : View> find(view: View, id: Int): T = ViewBindings.findChildViewById<T>(view, id)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
