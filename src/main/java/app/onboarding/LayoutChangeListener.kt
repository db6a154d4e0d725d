/*
 * Waits for the view's next layout, then hands the logo's insets to MarginInsetsListener.
 */
package app.onboarding

import android.view.View
import app.databinding.FragmentOnboardingBinding
import ui.insets.applyInsetsPadding

internal class LayoutChangeListener(
    private val binding: FragmentOnboardingBinding,
    private val fragment: OnboardingFragment
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        // Detaching first makes this callback run once, even if layout repeats.
        v.removeOnLayoutChangeListener(this)
        binding.ivLogo.applyInsetsPadding(MarginInsetsListener(fragment))
    }
}
