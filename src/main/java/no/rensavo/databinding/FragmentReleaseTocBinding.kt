/*
 * Binds the table of contents screen, rooted in a LinearLayout, to its toolbar, list and progress
 * bar.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import no.rensavo.R

/** View binding of res/layout/fragment_release_toc.xml (player.toc.ReleaseTocFragment). */
class FragmentReleaseTocBinding(
    private val rootView: LinearLayout,
    @JvmField val toolbar: MaterialToolbar,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val progressIndicator: ProgressBar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Looks up each child by id and passes it to the constructor. The ids recycler and
         * progress differ from the field names recyclerView and progressIndicator.
         */
        @JvmStatic
        fun bind(view: View): FragmentReleaseTocBinding = FragmentReleaseTocBinding(
            view as LinearLayout,
            view.findViewById(R.id.toolbar),
            view.findViewById(R.id.recycler),
            view.findViewById(R.id.progress),
        )
    }
}
