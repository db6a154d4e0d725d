/*
 * Places the logo below the system bars through its top margin, then creates the pager's adapter
 * with an offset that, on tablets only, clears the logo; insets are returned as received.
 */
package app.onboarding

import no.rensavo.R
import android.graphics.Rect
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import app.resources.ResourceUtils

internal class MarginInsetsListener(
    private val fragment: OnboardingFragment
) : (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat {

    override fun invoke(v: View, insets: WindowInsetsCompat, padding: Rect): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.statusBars())
        val notch = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        val def = ResourceUtils.dimenPx(fragment.requireContext(), R.dimen.aboutLogoTopMargin)
        // For example, a 40px default margin with a 24px status-bar top and 0px navigation-bar top
        // gives a 64px top margin.
        val top = def + bars.top + notch.top
        (v.layoutParams as ConstraintLayout.LayoutParams).run {
            topMargin = top
            v.layoutParams = this
        }

        // On tablets the offset is the bottom margin plus the logo's measured height plus its new
        // top margin, so the logo must already be measured.
        val offset = if (ResourceUtils.isTablet(fragment.context).not()) 0 else run {
            ResourceUtils.dimenPx(fragment.requireContext(), R.dimen.aboutLogoBottomMargin) + (v.measuredHeight + top)
        }
        fragment.binding?.pager?.run {
            // Only the first call installs an adapter, so later inset passes keep the original
            // offset.
            if (adapter == null) {
                adapter = OnboardingAdapter(fragment.viewDataProvider, offset)
            }
        }
        return insets
    }
}
