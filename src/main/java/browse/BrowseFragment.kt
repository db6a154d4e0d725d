package browse

import android.os.Bundle
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.lifecycle.observe
import app.format.DateTimeFormatter
import app.fragment.autoCleared
import app.screen.DestinationFactory
import app.settings.FeatureRouter
import app.ui.binding.fragmentViewBinding
import app.ui.list.ScrollPositionHandler
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import no.rensavo.R
import no.rensavo.databinding.FragmentBrowseBinding
import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogParams
import errors.ViewError
import app.browse.BrowseContentViewData
import no.rensavo.presentation.common.view.isVisibleOrGone
import app.profile.ui.ProfileViewData

@AndroidEntryPoint
class BrowseFragment : BaseFragment() {

    private val binding by fragmentViewBinding(FragmentBrowseBinding::bind)

    @Inject
    lateinit var featureRouter: FeatureRouter

    // ViewModel
    private val viewModel by viewModels<BrowseViewModel>()

    // Adapter
    private var browseAdapter by autoCleared<BrowseAdapter>()

    // Helper
    @Inject
    lateinit var positionHandler: ScrollPositionHandler

    @Inject
    lateinit var dateTimeFormatter: DateTimeFormatter

    private var titleProvider by autoCleared<GreetingProvider>()

    override fun getScreenName() = "home"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before any section binds, so nested rows can return to their saved scroll
        // offsets after recreation.
        positionHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Stores the nested row scroll positions that onCreate reads back.
        positionHandler.saveState(outState)
    }

    override fun setupOptional() {
        // Fragment Result Listener
        setFragmentResultListener(REQUEST_MIGRATION_WARNING) { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action).apply {
                // Both the positive button and cancel mark the warning consumed, so it is not
                // raised again whichever way the dialog closes.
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
        titleProvider = GreetingProvider(requireContext(), featureRouter)

        // The same navigateToItem handler is passed for both item callbacks.
        browseAdapter = BrowseAdapter(
            dateTimeFormatter,
            imageLoader,
            positionHandler,
            featureRouter.isDebugLoggingEnabled,
            viewModel::navigateToItem,
            viewModel::navigateToItem
        )

        binding?.apply {
            avatar.setOnDebouncedClickListener {
                viewModel.router.navigate(DestinationFactory.profile())
            }
            // Starts with the greeting for no user; bindUserProfile replaces it once a profile
            // arrives.
            title.text = titleProvider.greetingFor(null)
            recyclerView.apply {
                // Section updates are applied without change animations.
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
        // REQUEST_MIGRATION_WARNING is both the request key and the tag; the result arrives at the
        // listener registered under that key in setupOptional.
        observe(viewModel.migrationWarningEvent) {
            requireContext().apply {
                ActionDialogFragment.newInstance(
                    params = ActionDialogParams(
                        requestKey = REQUEST_MIGRATION_WARNING,
                        title = getString(R.string.app_migration_title_web_browser),
                        message = getString(R.string.app_migration_message_web_browser),
                        positive = getText(R.string.button_browse),
                        null,
                        null,
                        false,
                        null
                    )
                ).apply {
                    // Shown on parentFragmentManager, the same manager setFragmentResultListener
                    // registers on, so the button result reaches this fragment.
                    show(this@BrowseFragment.parentFragmentManager, REQUEST_MIGRATION_WARNING)
                }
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

    /**
     * Does nothing while the view binding is null.
     */
    private fun bindLoadingState(state: Boolean) = binding?.let {
        it.indicator.isVisibleOrGone = state
    }

    private fun handleErrorEvent(event: ViewError) {
        showViewError(event)
    }

    /**
     * A null profile hides the avatar and falls back to the greeting for no user.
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
        // Loads only when the active container is "Browse"; null and other values are ignored.
        if (state == "Browse") {
            viewModel.loadBrowse()
        }
    }

    companion object {
        private const val REQUEST_MIGRATION_WARNING = "migration_warning_dialog"

        val TAG: String = BrowseFragment::class.java.name
    }
}
