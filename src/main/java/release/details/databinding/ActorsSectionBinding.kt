/*
 * Wraps an inflated actors section whose root is a LinearLayout, looking up its header, title and
 * list once when built so callers read fields instead of searching the tree.
 */
package release.details.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import no.rensavo.R
import no.rensavo.presentation.common.view.ActorsSectionHeaderView

/** View binding of res/layout/actors_section.xml (release.details.ReleaseSectionAdapter). */
class ActorsSectionBinding private constructor(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Each lookup runs in the constructor, and the non-null field type makes a missing id fail
     * construction with a NullPointerException.
     */
    @JvmField val header: ActorsSectionHeaderView = rootView.findViewById(R.id.header)
    // The section's own title, a direct child: findViewById would find the header's title first.
    @JvmField val title: TextView = (0 until rootView.childCount).map(rootView::getChildAt).first { it.id == R.id.title } as TextView
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The cast needs the layout root to be a LinearLayout; any other view throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): ActorsSectionBinding = ActorsSectionBinding(view as LinearLayout)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActorsSectionBinding =
            bind(inflater.inflate(R.layout.actors_section, parent, attachToParent))
    }
}
