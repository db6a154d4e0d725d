/*
 * Holds the bookmarks screen's app bar, toolbar, title, checkbox, list, placeholder text and
 * loading bar. Each is found by id from a CoordinatorLayout root when bind builds the binding.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import no.rensavo.R

/** View binding of res/layout/fragment_bookmarks.xml (bookmarks.BookmarksFragment). */
class FragmentBookmarksBinding private constructor(private val rootView: CoordinatorLayout) : ViewBinding {
    /**
     * The field is appBar, but the id is app_bar_layout.
     */
    @JvmField val appBar: AppBarLayout = rootView.findViewById(R.id.app_bar_layout)
    @JvmField val toolbar: MaterialToolbar = rootView.findViewById(R.id.toolbar)
    @JvmField val title: TextView = rootView.findViewById(R.id.title)
    @JvmField val checkBox: CheckBox = rootView.findViewById(R.id.checkBox)
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
    @JvmField val placeholder: TextView = rootView.findViewById(R.id.placeholder)
    /**
     * The id is pb_data_loading, and code refers to it as loadingIndicator.
     */
    @JvmField val loadingIndicator: ProgressBar = rootView.findViewById(R.id.pb_data_loading)

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * bind is the only entry point; a root that is not a CoordinatorLayout throws
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): FragmentBookmarksBinding = FragmentBookmarksBinding(view as CoordinatorLayout)
    }
}
