package app.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.textview.MaterialTextView

/** View binding of res/layout/onboarding_item.xml: the root and the title (OnboardingAdapter builds it). */
class OnboardingItemBinding(
    private val rootView: ConstraintLayout,
    @JvmField val onboardingTitle: MaterialTextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = rootView
}
