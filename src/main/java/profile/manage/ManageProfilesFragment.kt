/*
 * Shows the profiles in a two-column grid, fitting the toolbar, back handling and buttons to the
 * entry point and screen mode from the fragment arguments. setupViews builds the adapter and wires
 * the views, and observeState binds the view model's profile list, busy flag and errors to them. A
 * click on an enabled profile opens its user screen, while a click on a disabled one starts a
 * profile switch.
 */
package profile.manage

import android.content.Context
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.concurrent.fragmentViewBinding
import app.fragment.autoclear.autoCleared
import app.lifecycle.observe
import app.profile.ui.ProfilesViewData
import app.screen.RouteDestination
import app.screen.UserScreen
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import errors.ViewError
import no.rensavo.R
import no.rensavo.databinding.FragmentManageProfilesBinding
import no.rensavo.presentation.common.view.setVisibleOrGone
import presentation.fragment.BaseFragment
import presentation.fragment.requireArgument
import ui.insets.applyCoordinatorInsets
import manage.ManageProfileAction as ScreenMode
import manage.ManageProfileEntryPoint as ManageProfilesEntryPoint

class ManageProfilesFragment : BaseFragment(R.layout.fragment_manage_profiles) {
    /**
     * Scoped to this fragment, but built by the factory overridden below rather than the
     * fragment's own default.
     */
    val viewModel: ManageProfilesViewModel by viewModels()

    /** The view model comes from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /**
     * Injection needs the hosting activity to be a GeneratedComponentManager whose component
     * implements ManageProfilesFragmentInjector; otherwise one of the casts throws
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
            .injectManageProfilesFragment(this)
    }

    override fun getScreenName(): String = SCREEN

    override fun getScreenViewModel() = viewModel

    private fun goBack() = viewModel.router.exit()

    private fun handleErrorEvent(error: ViewError) = dispatchViewError(error)

    private val binding by fragmentViewBinding(FragmentManageProfilesBinding::bind)
    /**
     * Assigned in setupViews; the select-all listener and SelectionModeUpdater read it through
     * this property.
     */
    var profilesAdapter: ManageProfilesAdapter by autoCleared()

    /**
     * Both arguments are read on first access and then cached.
     */
    private val entryPoint: ManageProfilesEntryPoint by lazy {
        requireArgument("entry_point")
    }
    private val screenMode: ScreenMode by lazy {
        requireArgument("screen_mode")
    }

    private val backCallback =
        object : OnBackPressedCallback(true) {
            // With the selector checkbox ticked, the selector is dismissed first; the router exits
            // in every case.
            override fun handleOnBackPressed() {
                if (binding?.selectionCheckBox?.isChecked == true) {
                    viewModel.dismissProfileSelector()
                }
                viewModel.router.exit()
            }
        }

    override fun onStart() {
        super.onStart()
        // Registered on every start and removed on every stop, so back presses are intercepted
        // only while the fragment is started.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backCallback)
    }

    override fun onStop() {
        super.onStop()
        backCallback.remove()
    }

    override fun setupViews() {
        profilesAdapter = ManageProfilesAdapter(
            picasso = imageLoader,
            onProfileClick = ::onUserProfileClick,
            navigateToAddUserProfile = viewModel::navigateToAddUserProfile
        ).apply {
            val newValue = entryPoint == ManageProfilesEntryPoint.SETTINGS
            // A mode is applied only when it changes, and then every current item is rebound so
            // the rows redraw in the new mode.
            if (isSettingsMode != newValue) {
                isSettingsMode = newValue
                notifyItemRangeChanged(0, itemCount, null)
            }
        }

        binding?.apply {
            root.applyCoordinatorInsets()

            toolbar.setNavigationOnClickListener { goBack() }
            // Only the settings entry point shows the back arrow
            if (entryPoint != ManageProfilesEntryPoint.SETTINGS) {
                toolbar.navigationIcon = null
            }
            toolbar.title = if (screenMode == ScreenMode.SELECT) {
                getString(R.string.title_text_select_profile)
            } else {
                getString(R.string.text_manage_profiles_screen_title)
            }

            selectAllCheckBox.setVisible(screenMode == ScreenMode.SELECT)
            // Ticking selects every profile in the adapter and unticking clears them, with the
            // label swapped to match.
            selectAllCheckBox.setOnCheckedChangeListener { _, isChecked ->
                profilesAdapter.selectAll(isChecked)
                selectAllCheckBox.text = if (isChecked) {
                    getString(R.string.text_deselect_all_all)
                } else {
                    getString(R.string.text_select_all)
                }
            }

            profilesList.adapter = profilesAdapter
            profilesList.layoutManager = GridLayoutManager(profilesList.context, 2)
            selectionCheckBox.setVisible(screenMode == ScreenMode.SELECT)
            // For other entry points the button keeps its visibility from the layout; its click
            // closes an open selector and then goes home.
            if (entryPoint == ManageProfilesEntryPoint.ROOT ||
                entryPoint == ManageProfilesEntryPoint.LOGIN
            ) {
                addButton.setVisible(true)
                addButton.setOnDebouncedClickListener {
                    if (selectionCheckBox.isChecked) {
                        viewModel.dismissProfileSelector()
                    }
                    viewModel.navigateToHome()
                }
            }
        }
    }

    override fun observeState() {
        observe(viewModel.userProfilesState, ::bindUserProfiles)
        observe(viewModel.busy, ::bindLoadingState)
        observe(viewModel.errorEvent, ::handleErrorEvent)
    }

    private fun onUserProfileClick(profileId: String, isEnabled: Boolean) {
        if (isEnabled) {
            // Enabled profiles open their user screen directly, without touching the selector.
            viewModel.router.navigate(RouteDestination(UserScreen(profileId)))
            return
        }

        if (binding?.selectionCheckBox?.isChecked == true) {
            viewModel.dismissProfileSelector()
        }

        // Ignore the click while a previous switch is still running
        if (viewModel.job?.isActive != true) {
            // The job is kept in the view model and runs on the IO dispatcher in its scope, so the
            // switch outlives this view and a quick second tap is dropped.
            viewModel.job = viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.switchUser(profileId)
            }
        }
    }

    private fun bindUserProfiles(data: ProfilesViewData) {
        // The updater gets this same data, so the add option follows the list that was submitted
        // with it.
        profilesAdapter.submitList(
            list = data.profiles,
            commitCallback = SelectionModeUpdater(this, data)
        )
    }

    /**
     * A busy value of true shows the indicator, and false removes it from the layout.
     */
    private fun bindLoadingState(isLoading: Boolean) =
        binding?.progressIndicator?.setVisibleOrGone(isLoading)

    companion object {
        const val SCREEN = "profile_collection"
    }
}
