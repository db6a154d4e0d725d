/*
 * Holds the onboarding screen's views, which the caller looks up and passes in. It inflates
 * nothing and checks nothing, and getRoot hands back rootView unchanged.
 */
package app.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

/** View binding of res/layout/fragment_onboarding.xml; app.onboarding.ViewBinder looks the views up. */
class FragmentOnboardingBinding(
    private val rootView: CoordinatorLayout,
    @JvmField val btnNext: MaterialButton,
    @JvmField val container: FrameLayout,
    @JvmField val ivLogo: ImageView,
    @JvmField val rootContainer: CoordinatorLayout,
    @JvmField val tabs: TabLayout,
    @JvmField val pager: ViewPager2,
) : ViewBinding {
    /**
     * Returns CoordinatorLayout instead of View, so callers need no cast.
     */
    override fun getRoot(): CoordinatorLayout = rootView
}
