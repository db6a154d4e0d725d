/*
 * Shows the browse (home) screen: a list of content sections, a loading indicator, a profile
 * avatar with a greeting title and a one-time migration warning dialog. Views, the adapter and the
 * greeting provider are built in setupViews, then observeState binds each ViewModel stream to a
 * small bind or handle method. Scroll positions live in an injected ScrollPositionHolder that is
 * restored in onCreate, saved with the instance state and shared with the adapter. The dialog
 * result comes back through a fragment result listener keyed by the same request key used to show
 * it.
 */
package browse

import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.lifecycle.observe
import app.format.DateFormatter
import app.fragment.autoclear.autoCleared
import app.screen.DestinationFactory
import app.screen.screenDestination
import app.settings.ResourceFlags
import app.concurrent.fragmentViewBinding
import app.ui.list.ScrollPositionHolder
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import no.rensavo.R
import no.rensavo.databinding.FragmentBrowseBinding
import actiondialog.ActionDialogFragment
import errors.ViewError
import app.browse.BrowseContentViewData
import no.rensavo.presentation.common.view.setVisibleOrGone
import app.profile.ui.ProfileViewData

@AndroidEntryPoint
class BrowseFragment : BrowseBaseFragment() {

    /**
     * Nullable while no view exists, so every use below goes through a safe call and does nothing
     * without a view.
     */
    private val binding by fragmentViewBinding(FragmentBrowseBinding::bind)

    @Inject
    lateinit var featureRouter: ResourceFlags

    // ViewModel
    private val viewModel by viewModels<BrowseViewModel>()

    // Adapter
    private var browseAdapter by autoCleared<BrowseAdapter>()

    // Helper
    @Inject
    lateinit var positionHandler: ScrollPositionHolder

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    private var titleProvider by autoCleared<GreetingProvider>()

    override fun getScreenName() = "home"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before any view is built so that section rows can get their earlier scroll
        // offsets back when first bound.
        positionHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the per-section scroll offsets that restoreState reads back after recreation.
        positionHandler.saveState(outState)
    }

    /**
     * Both outcomes mark the warning consumed; the dialog is not cancelable, so a button is the
     * only way to close it.
     */
    override fun setupOptional() {
        // Fragment Result Listener
        setFragmentResultListener(REQUEST_MIGRATION_WARNING) { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action).apply {
                ifPositive {
                    viewModel.markMigrationWarningConsumed()
                }
                ifCancel {
                    viewModel.markMigrationWarningConsumed()
                }
            }
        }
    }

    // #                   Setup                   #

    override fun setupViews() {
        // Built first because the title setup below and bindUserProfile both read it.
        titleProvider = GreetingProvider(requireContext(), featureRouter)

        // The same navigateToItem reference serves both click callbacks, so either kind of tap
        // takes one navigation path.
        browseAdapter = BrowseAdapter(
            dateTimeFormatter,
            imageLoader,
            positionHandler,
            featureRouter.debugLogging,
            viewModel::navigateToItem,
            viewModel::navigateToItem
        )

        binding?.apply {
            avatar.setOnDebouncedClickListener {
                viewModel.router.openSubNav(DestinationFactory.screenDestination())
            }
            // Shows the greeting without a name until the profile arrives.
            title.text = titleProvider.greetingFor(null)
            recyclerView.apply {
                // With no item animator, resubmitted sections change in place without animation.
                itemAnimator = null
                adapter = browseAdapter
            }
        }
    }

    override fun observeState() {
        // Observe state
        observe(viewModel.browseContent, ::bindBrowseContent)
        observe(viewModel.loading, ::bindLoadingState)
        observe(viewModel.errorEvent, ::handleErrorEvent)
        observe(viewModel.banner, ::bindUserProfile)
        // Shown on the parent fragment manager under REQUEST_MIGRATION_WARNING, which is the key
        // the listener in setupOptional waits on.
        observe(viewModel.migrationWarningEvent) {
            ActionDialogFragment.Builder(requireContext()).apply {
                setTitle(R.string.app_migration_title_web_browser)
                setMessage(R.string.app_migration_message_web_browser)
                setPositiveButtonText(R.string.button_browse)
                isCancelable = false
            }.apply {
                show(this@BrowseFragment.parentFragmentManager, REQUEST_MIGRATION_WARNING)
            }
        }
        observe(viewModel.navContainerState, ::handleActiveContainer)
    }

    // #                   ViewModel                   #

    override fun getScreenViewModel(): BrowseViewModel {
        return viewModel
    }

    // #                  Bind State                 #

    private fun bindBrowseContent(state: BrowseContentViewData) {
        browseAdapter.submitContent(state.sections)
    }

    private fun bindLoadingState(state: Boolean) = binding?.let {
        it.indicator.setVisibleOrGone(state)
    }

    private fun handleErrorEvent(event: ViewError) {
        dispatchViewError(event)
    }

    /**
     * A null profile hides the avatar and falls back to the nameless greeting, while a profile
     * shows its avatar image or the placeholder.
     */
    private fun bindUserProfile(profile: ProfileViewData?) {
        binding?.apply {
            avatar.apply {
                if (profile != null) {
                    setVisible(true)
                    bindAvatar(imageLoader, profile.avatar?.image, profile.username, R.drawable.avatar_placeholder)
                } else {
                    setGone()
                }
            }
            title.text = titleProvider.greetingFor(profile?.username)
        }
    }

    private fun handleActiveContainer(state: String?) {
        // Only the exact value "Browse" starts a load; null and other container names are ignored,
        // and each new "Browse" emission loads again.
        if (state == "Browse") {
            viewModel.loadBrowse()
        }
    }

    companion object {
        /**
         * Shared by the dialog's show call and the result listener; changing one without the other
         * means results are never delivered.
         */
        private const val REQUEST_MIGRATION_WARNING = "migration_warning_dialog"

        val TAG: String = BrowseFragment::class.java.name
    }
}
