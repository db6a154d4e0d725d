/*
 * Builds the onboarding binding from an inflated root by finding each child view by id and casting
 * it to its expected widget type. A missing id fails fast with a NullPointerException naming the
 * resource, and a view of the wrong type fails the cast. The fragment passes this object to its
 * view binding delegate.
 */
package app.onboarding

import no.rensavo.R
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import app.databinding.FragmentOnboardingBinding
import androidx.viewbinding.ViewBindings
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout

internal object ViewBinder : (View) -> FragmentOnboardingBinding {

    override fun invoke(view: View): FragmentOnboardingBinding {
        val btnNext = ViewBindings.findChildViewById<android.view.View>(view, R.id.btn_next) as MaterialButton? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.btn_next)}")
        val container = ViewBindings.findChildViewById<android.view.View>(view, R.id.container) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.container)}")
        val ivLogo = ViewBindings.findChildViewById<android.view.View>(view, R.id.iv_logo) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.iv_logo)}")
        // The root itself is the coordinator layout and is not looked up; any other root type
        // throws ClassCastException.
        val rootContainer = view as CoordinatorLayout
        val tabs = ViewBindings.findChildViewById<android.view.View>(view, R.id.tabs) as TabLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.tabs)}")
        val pager = ViewBindings.findChildViewById<android.view.View>(view, R.id.pager) as ViewPager2? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.pager)}")
        // The root view fills two of the constructor's positions.
        return FragmentOnboardingBinding(rootContainer, btnNext, container, ivLogo, rootContainer, tabs, pager)
    }
}
