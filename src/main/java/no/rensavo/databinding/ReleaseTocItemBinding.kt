/*
 * Inflates or wraps a table of contents row; bind finds the title, number and duration views and
 * hands them to the public constructor, which can also be called directly with views already held.
 */
package no.rensavo.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/release_toc_item.xml (app.reader.toc.SectionViewHolder). */
class ReleaseTocItemBinding(
    private val rootView: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val number: TextView,
    @JvmField val duration: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ReleaseTocItemBinding {
            // Inflated with the parent but not attached, so the parent's layout params apply and
            // the row, not the parent, is returned.
            val root = inflater.inflate(R.layout.release_toc_item, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(view: View): ReleaseTocItemBinding = ReleaseTocItemBinding(
            view as LinearLayout,
            view.findViewById(R.id.title),
            view.findViewById(R.id.number),
            view.findViewById(R.id.duration),
        )
    }
}
