/*
 * Hosts one named sub navigation container. On creation it links a NavigatorContainer to a
 * Cicerone instance kept per container name and to a navigator over its child fragment manager.
 * The navigator is attached while the container is visible and resumed, and detached when it is
 * hidden or paused. Each time the container becomes visible it requests its state, and after the
 * view exists it sets a root screen chosen from the container name.
 */
package app.navigation.container

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.base.BaseViewModel2
import app.dispatch.LogHelper
import app.navigation2.NavigatorContainer
import app.navigation2.NavigatorRegistry
import app.navigation2.RegisteringNavigatorMessage
import app.navigation2.UnregisteringNavigatorMessage
import app.screen.BrowseScreen
import app.screen.RouteDestination
import app.screen.SearchScreen
import app.screen.WishlistCollectionScreen
import app.search.SearchFragment
import browse.BrowseFragment
import com.github.terrakok.cicerone.Cicerone
import no.rensavo.R
import presentation.editable.ReleaseCollectionFragment

class NavContainerFragment : SubNavFragment(), SubNavContainer {
    val viewModel by viewModels<NavContainerViewModel>()
    /**
     * Must be assigned from outside before onCreate, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var navigatorHolder: NavigatorContainer
    /**
     * Created on first use in onCreate, so its initial enabled flag reflects the hidden state at
     * that moment.
     */
    private val backCallback by lazy { NavContainerBackCallback(this, isHidden.not()) }

    /**
     * Throws if no arguments were set; a missing key yields an empty name, which matches no
     * screen.
     */
    val containerName: String get() = requireArguments().getString("containerName", "")

    override val viewModelOrNull: BaseViewModel2? get() = null

    override val toolbarTitle: String? get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        navigatorHolder.apply {
            val park = containerName
            this.parentFragment = this@NavContainerFragment

            val activity = requireActivity()
            val fm = childFragmentManager

            // One Cicerone instance per container, created on first use
            val registry = from.parkRegistry as NavigatorRegistry
            // The cast throws ClassCastException for any other registry type; every Cicerone built
            // here shares the registry's router.
            this.subNavigator = registry.cicerones
                .getOrPut(park) { Cicerone.create(registry.router) }
                .getNavigatorHolder()

            this.navigator = navigatorFactory.createNavigator(activity, fm)

            this.activeParkName = park
        }

        // Bound to this fragment's lifecycle, so it is removed on destroy; whether it acts also
        // depends on isEnabled.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    override fun onDestroyView() {
        navigatorHolder.parentFragment = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        LogHelper.debug(this) { "Hidden changed for container $containerName: $hidden" }
        val backCallback = this.backCallback
        // Hiding detaches the navigator and disables back handling; showing reattaches both and
        // requests this container's state.
        if (hidden) {
            navigatorHolder.apply {
                LogHelper.debug(this, UnregisteringNavigatorMessage(this))
                subNavigator?.removeNavigator()
            }
            backCallback.isEnabled = false
        } else {
            navigatorHolder.apply {
                LogHelper.debug(this, RegisteringNavigatorMessage(this))
                navigator?.let { subNavigator?.setNavigator(it) }
            }
            backCallback.isEnabled = true
            viewModel.navContainerStateDispatcher.requestState(containerName)
        }
    }

    override fun onPause() {
        navigatorHolder.apply {
            // Skipped when already hidden, because onHiddenChanged has detached the navigator; a
            // null parentFragment passes the check.
            if (parentFragment?.isHidden != true) {
                LogHelper.debug(this, UnregisteringNavigatorMessage(this))
                subNavigator?.removeNavigator()
            }
        }

        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // The hidden checks run inside the posted block, so they see the state at the time it
        // executes.
        postToMainHandler {
            if (!isHidden) {
                navigatorHolder.apply {
                    if (parentFragment?.isHidden != true) {
                        LogHelper.debug(this, RegisteringNavigatorMessage(this))
                        navigator?.let { subNavigator?.setNavigator(it) }
                    }
                }

                viewModel.navContainerStateDispatcher.requestState(containerName)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        postToMainHandler {
            // If child content already exists, a new root would replace that stack, so it warns
            // and stops; when not added, the check is skipped.
            if (isAdded && childFragmentManager.findFragmentById(R.id.container_content) != null) {
                LogHelper.warn(this, UninitializedContainerMessage)
                return@postToMainHandler
            }

            viewModel.apply {
                val park = containerName
                // Example: "Search" gives a RouteDestination tagged SearchFragment.TAG, "My Books"
                // comes from the view factory, and any other name logs a warning.
                val destination = when (park) {
                    "Search" -> RouteDestination(
                        tag = SearchFragment.TAG,
                        screen = SearchScreen()
                    )
                    "Wishlist" -> RouteDestination(
                        tag = ReleaseCollectionFragment.TAG,
                        screen = WishlistCollectionScreen()
                    )
                    "Browse" -> RouteDestination(
                        tag = BrowseFragment.TAG,
                        screen = BrowseScreen()
                    )
                    "My Books" -> navigationHelper.createView()
                    else -> {
                        LogHelper.warn(this, NoScreenResolvedMessage(park))
                        null
                    }
                }
                if (destination != null) {
                    LogHelper.debug(this, InitScreenMessage(park))
                    router.subNavRouter.newRootScreen(destination)
                }
            }
        }
    }

    override fun initViews() {}

    override fun initObservers() {}
}
