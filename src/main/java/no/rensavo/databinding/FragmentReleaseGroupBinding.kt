/*
 * Binds a release group screen rooted in a CoordinatorLayout: app bar, toolbar, title and
 * subtitle, a filter view, the release list, an empty-state placeholder and a progress bar. Only
 * bind can build it. Each field is resolved once from the root as it initializes, top to bottom,
 * so later reads need no lookup.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.MaterialToolbar
import no.rensavo.R
import no.rensavo.presentation.common.view.PlaceholderView
import no.rensavo.presentation.common.view.ReleaseFilterView

/** View binding of res/layout/fragment_release_group.xml (app.dialog.ReleaseGroupFragment). */
class FragmentReleaseGroupBinding private constructor(private val rootView: CoordinatorLayout) : ViewBinding {
    @JvmField val appBarLayout: AppBarLayout = rootView.findViewById(R.id.app_bar_layout)
    @JvmField val toolbar: MaterialToolbar = rootView.findViewById(R.id.toolbar)
    @JvmField val title: TextView = rootView.findViewById(R.id.title)
    @JvmField val subtitle: TextView = rootView.findViewById(R.id.subtitle)
    @JvmField val releaseFilterView: ReleaseFilterView = rootView.findViewById(R.id.release_filter_view)
    @JvmField val recyclerView: RecyclerView = rootView.findViewById(R.id.recycler_view)
    @JvmField val placeholderView: PlaceholderView = rootView.findViewById(R.id.placeholder_view)
    @JvmField val progressIndicator: ProgressBar = rootView.findViewById(R.id.progress_indicator)

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * Expects the CoordinatorLayout root itself; any other view type fails the cast with
         * ClassCastException.
         */
        @JvmStatic
        fun bind(view: View): FragmentReleaseGroupBinding = FragmentReleaseGroupBinding(view as CoordinatorLayout)
    }
}
