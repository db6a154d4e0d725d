/*
 * Pairs a table-of-contents section row with its title and page-number views, which are looked up
 * by id when bind is called.
 */
package app.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import no.rensavo.R

/** View binding of res/layout/toc_section.xml (app.reader.toc.TocSectionViewHolder). */
class TocSectionBinding(
    private val rootView: LinearLayout,
    @JvmField val title: TextView,
    @JvmField val pageNumber: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The LinearLayout cast runs before both lookups, and findViewById also checks the root's
         * own id.
         */
        @JvmStatic
        fun bind(view: View): TocSectionBinding = TocSectionBinding(
            view as LinearLayout,
            view.findViewById(R.id.title),
            view.findViewById(R.id.pageNumber),
        )
    }
}
