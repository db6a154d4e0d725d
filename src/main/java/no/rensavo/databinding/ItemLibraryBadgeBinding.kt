/*
 * Binds a library badge row, rooted in a LinearLayout, to its icon, title and count. It offers
 * only inflate, with no bind for an existing view.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/item_library_badge.xml (app.mybooks.MyBooksSectionItemAdapter). */
class ItemLibraryBadgeBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    @JvmField val icon: ImageView = rootView.findViewById(R.id.icon)
    @JvmField val title: TextView = rootView.findViewById(R.id.title)
    @JvmField val count: TextView = rootView.findViewById(R.id.count)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflates detached and casts to LinearLayout, and the field lookups run in the
         * constructor. Afterwards also attaches the root to parent when asked and parent is not
         * null.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemLibraryBadgeBinding =
            ItemLibraryBadgeBinding(inflater.inflate(R.layout.item_library_badge, parent, false) as LinearLayout)
                .also { if (attachToParent) parent?.addView(it.root) }
    }
}
