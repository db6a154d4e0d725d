/*
 * Shows the onboarding pager under a logo, pads the root for system bars, and sends the next
 * button to the default destination. The logo's inset handling runs only once the logo has been
 * laid out, and that handler in turn creates the pager adapter. On resume the status bar is made
 * transparent, its icon appearance follows a settings flag, and the navigation bar gets a tint.
 */
package app.onboarding

import androidx.fragment.app.viewModels
import app.concurrent.fragmentViewBinding
import app.fragment.autoclear.autoCleared
import app.screen.DestinationFactory
import app.settings.ResourceFlags
import app.ui.view.setOnDebouncedClickListener
import javax.inject.Inject
import ui.insets.applyInsetsPadding
import ui.insets.SystemBarsPaddingApplier
import presentation.fragment.BaseFragment
import no.rensavo.R

internal class OnboardingFragment : BaseFragment(R.layout.fragment_onboarding) {

    @Inject internal lateinit var viewDataProvider: OnboardingDataProvider
    @Inject internal lateinit var presentationFeatureRouter: ResourceFlags

    private val viewModel by viewModels<OnboardingViewModel>()
    internal val binding by fragmentViewBinding(ViewBinder)
    private var onboardingAdapter by autoCleared<OnboardingAdapter>()

    override fun getScreenName(): String? = null
    override fun getScreenViewModel() = viewModel

    override fun setupViews() {
        // With no binding, setup is skipped entirely.
        val binding = binding ?: return

        binding.rootContainer.applyInsetsPadding(SystemBarsPaddingApplier)

        // The logo must be measured before the pager offset below it can be computed.
        binding.ivLogo.run {
            // If the logo is already laid out with no pending layout, its measured height is valid
            // now; otherwise handling waits for the next layout pass.
            if (isLaidOut && !isLayoutRequested) {
                applyInsetsPadding(MarginInsetsListener(this@OnboardingFragment))
            } else {
                addOnLayoutChangeListener(LayoutChangeListener(binding, this@OnboardingFragment))
            }
        }

        binding.btnNext.setOnDebouncedClickListener {
            viewModel.router.openSubNav(DestinationFactory.defaultDestination())
        }
    }

    override fun observeState() {}

    override fun onResume() {
        super.onResume()
        systemBarsController.let { bars ->
            val color = requireContext().getColor(R.color.transparent)
            bars.title = className
            bars.activity.window?.statusBarColor = color
        }
        val features = presentationFeatureRouter
        systemBarsController.let { bars ->
            bars.title = className
            // Status-bar icon appearance follows the betaFeatures flag, while the navigation-bar
            // icons are set non-light below.
            bars.options?.isAppearanceLightStatusBars = features.betaFeatures
        }
        systemBarsController.let { bars ->
            val color = requireContext().getColor(R.color.black_alpha4)
            bars.title = className
            bars.activity.window?.navigationBarColor = color
        }
        systemBarsController.let { bars ->
            bars.title = className
            bars.options?.isAppearanceLightNavigationBars = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
