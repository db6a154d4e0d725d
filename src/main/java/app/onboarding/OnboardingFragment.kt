package app.onboarding

import androidx.fragment.app.viewModels
import app.concurrent.fragmentViewBinding
import app.coroutines.internal.Converters
import app.fragment.autoclear.autoCleared
import app.screen.DestinationFactory
import app.settings.ResourceFlags
import app.ui.view.setOnDebouncedClickListener
import javax.inject.Inject
import ui.insets.applyInsetsPadding
import presentation.fragment.BaseFragment

/**
 * Logo insets must be applied after the logo is measured, so the pager offset can include its
 * height.
 */
internal class OnboardingFragment : BaseFragment() {

    @Inject internal lateinit var viewDataProvider: Converters
    @Inject internal lateinit var presentationFeatureRouter: ResourceFlags

    private val viewModel by viewModels<OnboardingViewModel>()
    internal val binding by fragmentViewBinding(ViewBinder)
    private var onboardingAdapter by autoCleared<OnboardingAdapter>()

    override val title: String? = null
    override fun provideViewModel() = viewModel

    override fun setupViews() {
        // Returns early when no view is bound.
        val binding = binding ?: return

        binding.rootContainer.applyInsetsPadding(insetsPaddingListener)

        // The logo must be measured before the pager offset below it can be computed.
        binding.ivLogo.run {
            // A laid-out view with no pending layout already has a valid measured height.
            if (isLaidOut && !isLayoutRequested) {
                applyInsetsPadding(MarginInsetsListener(this@OnboardingFragment))
            } else {
                // Otherwise wait for the next layout pass, when the height is known.
                addOnLayoutChangeListener(LayoutChangeListener(binding, this@OnboardingFragment))
            }
        }

        binding.btnNext.setOnDebouncedClickListener {
            viewModel.router.navigate(DestinationFactory.defaultDestination())
        }
    }

    override fun observeViewModel() {}

    override fun onResume() {
        super.onResume()
        // Each bar change below sets screenKey first. This runs on every resume, so the bar
        // styling comes back when the user returns to this screen.
        systemBarsController.let { bars ->
            val color = requireContext().getColor(R.color.transparent)
            bars.key = screenKey
            bars.activity.window?.statusBarColor = color
        }
        val features = presentationFeatureRouter
        systemBarsController.let { bars ->
            bars.key = screenKey
            // Status bar icon appearance follows the betaFeatures flag.
            bars.insetsController?.isAppearanceLightStatusBars = features.betaFeatures
        }
        systemBarsController.let { bars ->
            val color = requireContext().getColor(R.color.black_alpha4)
            bars.key = screenKey
            bars.activity.window?.navigationBarColor = color
        }
        systemBarsController.let { bars ->
            bars.key = screenKey
            // False always keeps the navigation bar icons light-coloured.
            bars.insetsController?.isAppearanceLightNavigationBars = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView(), so the view references are released last.
        releaseViews()
    }
}
