package home

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.base.BaseViewModel2
import app.nav.SubNavContainerNavigator
import app.navigation2.HomeCiceroneHolder
import app.screen.HomeContainerScreen
import app.screen.RouteDestination
import app.screen.SelectedItemHandler
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.internal.GeneratedComponentManager
import handlers.FragmentHolder
import actiondialog.ActionDialogFragment
import no.rensavo.R
import presentation.fragment.BaseFragment
import presentation.fragment.showConcurrentConsumptionError

/**
 * The Home screen: the bottom tabs (Browse, My Books, Search, Wishlist), each a container with its
 * own back stack, shown one at a time in R.id.fragment_container. The first container comes from
 * the "home_initial_container" argument (Browse when none is given).
 */
class HomeFragment : BaseFragment(R.layout.fragment_home) {

    val viewModel by viewModels<HomeViewModel>()

    /** The home router's Cicerone: the tab switches reach the navigator attached here. */
    lateinit var homeCicerone: HomeCiceroneHolder

    private var navigator: SubNavContainerNavigator? = null

    /** The view models come from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as HomeFragmentInjector)
            .injectHomeFragment(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A release finished playing (its postponed FINISH_RELEASE action): the end-of-book screen
        // opens when the book ends, whatever covers Home, so the event is observed for as long as
        // the activity shows; the screens over Home close and the screen opens in the tab.
        viewModel.userIdEvent.observe(requireActivity()) { releaseId ->
            releaseId?.let {
                viewModel.router.backTo(RouteDestination(screen = HomeContainerScreen(null)))
                viewModel.finishRelease(it)
            }
        }
    }

    override fun getScreenName(): String? = null

    override fun getScreenViewModel(): BaseViewModel2 = viewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        navigator = SubNavContainerNavigator(requireActivity(), childFragmentManager)
        super.onViewCreated(view, savedInstanceState)
        // Back from a screen over Home re-creates the view only: the tabs' containers are still there.
        if (savedInstanceState == null && childFragmentManager.fragments.isEmpty()) {
            viewModel.router.openHomeScreen(
                requireArguments().getString("home_initial_container") ?: DEFAULT_CONTAINER
            )
        }
    }

    override fun setupViews() {
        val bottomNav = requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        bottomNav.setOnItemSelectedListener(SelectedItemHandler(this))
        bottomNav.setOnItemReselectedListener(FragmentHolder(this))
        // The concurrent-consumption error closed (OK or back): the violation is cleared.
        setFragmentResultListener("concurrent_consumption_error_dialog") { _, result ->
            @Suppress("DEPRECATION")
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.ifPositive { DownloadCancelAction(this)(it ?: Bundle.EMPTY) }
            action.ifCancel { DownloadCancelAction2(this)(it ?: Bundle.EMPTY) }
        }
    }

    override fun observeState() {
        val bottomNav = requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        viewModel.hasWishlist.observe(viewLifecycleOwner) { hasWishlist ->
            bottomNav.menu.findItem(R.id.navigation_wishlist)?.isVisible = hasWishlist
        }
        // Another device of the account consumes at the same time: tell the user.
        viewModel.consumptionErrorEvent.observe(viewLifecycleOwner) { status ->
            if (status.value) showConcurrentConsumptionError()
        }
    }

    override fun onResume() {
        super.onResume()
        navigator?.let { homeCicerone.cicerone.getNavigatorHolder().setNavigator(it) }
    }

    override fun onPause() {
        homeCicerone.cicerone.getNavigatorHolder().removeNavigator()
        super.onPause()
    }

    private companion object {
        const val DEFAULT_CONTAINER = "Browse"
    }
}
