/*
 * Binds one bookmark row, rooted in a LinearLayout, to its title, date and delete button, built
 * either from a fresh inflation or from an existing row view.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/item_bookmark.xml (no.rensavo.presentation.bookmark.BookmarksAdapter). */
class ItemBookmarkBinding(
    private val rootView: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val date: TextView,
    @JvmField val delete: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemBookmarkBinding {
            // Inflated detached, so parent serves only for layout parameters. The row is added
            // below only when attachToParent is true and parent is not null.
            val root = inflater.inflate(R.layout.item_bookmark, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Finds the three children by id under the row root and passes them to the constructor.
         */
        @JvmStatic
        fun bind(view: View): ItemBookmarkBinding = ItemBookmarkBinding(
            view as LinearLayout,
            view.findViewById(R.id.title),
            view.findViewById(R.id.date),
            view.findViewById(R.id.delete),
        )
    }
}
