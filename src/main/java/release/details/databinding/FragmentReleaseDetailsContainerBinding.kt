/*
 * Wraps the release details container, whose root is a CoordinatorLayout, and finds its back and
 * share buttons, tab strip and content frame once when bound.
 */
package release.details.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import no.rensavo.R

/** View binding of res/layout/fragment_release_details_container.xml (release.details.ReleaseDetailsFragment). */
class FragmentReleaseDetailsContainerBinding private constructor(private val rootView: CoordinatorLayout) : ViewBinding {
    /**
     * All four lookups run in the constructor, and the non-null fields make a missing id fail
     * binding.
     */
    @JvmField val backButton: ImageButton = rootView.findViewById(R.id.back_button)
    @JvmField val shareButton: ImageButton = rootView.findViewById(R.id.share_button)
    @JvmField val tabLayout: TabLayout = rootView.findViewById(R.id.tab_layout)
    @JvmField val fragmentContainerView: FrameLayout = rootView.findViewById(R.id.fragmentContainerView)

    override fun getRoot(): CoordinatorLayout = rootView

    companion object {
        /**
         * Only bind is offered, so the caller inflates the layout itself, and a root that is not a
         * CoordinatorLayout throws.
         */
        @JvmStatic
        fun bind(view: View): FragmentReleaseDetailsContainerBinding = FragmentReleaseDetailsContainerBinding(view as CoordinatorLayout)
    }
}
