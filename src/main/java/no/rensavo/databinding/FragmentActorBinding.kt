/*
 * Provides the actor screen's toolbar, cover, title, subtitle, release filter, release list and
 * progress bar as fields. All of them are resolved from a CoordinatorLayout root when bind
 * constructs the binding.
 */
package no.rensavo.databinding

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.appbar.MaterialToolbar
import no.rensavo.R
import no.rensavo.presentation.common.view.CoverView
import no.rensavo.presentation.common.view.ReleaseFilterView

/** View binding of res/layout/fragment_actor.xml (app.ui.navigation.ActorFragment). */
class FragmentActorBinding private constructor(private val rootView: CoordinatorLayout) : ViewBinding {
    @JvmField val toolbar: MaterialToolbar = rootView.findViewById(R.id.toolbar)
    @JvmField val cover: CoverView = rootView.findViewById(R.id.cover)
    @JvmField val title: TextView = rootView.findViewById(R.id.title)
    @JvmField val subtitle: TextView = rootView.findViewById(R.id.subtitle)
    /**
     * Named releaseFilter in code but found by the release_filter id, like the other snake_case
     * ids in this class.
     */
    @JvmField val releaseFilter: ReleaseFilterView = rootView.findViewById(R.id.release_filter)
    @JvmField val releases: RecyclerView = rootView.findViewById(R.id.releases)
    @JvmField val progress: ProgressBar = rootView.findViewById(R.id.progress)

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * This is the only entry point: the constructor is private and there is no inflate, so the
         * root must come from an inflation done elsewhere.
         */
        @JvmStatic
        fun bind(view: View): FragmentActorBinding = FragmentActorBinding(view as CoordinatorLayout)
    }
}
