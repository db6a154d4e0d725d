/*
 * Builds the settings screen: it wires clicks on the views to the view model and to confirmation
 * dialogs, and renders each state stream from the view model back into the views. setupViews sets
 * up the listeners and adapters, and observeState subscribes one bind method per stream.
 * Destructive actions take a round trip: a click or a view model event shows an
 * ActionDialogFragment under a string tag, and setupOptional registers a result listener under the
 * same tag that runs the matching handler. Work that touches the view model runs in viewModelScope
 * on Dispatchers.IO, so it outlives this fragment's view.
 */
package app.settings.presentation

import actiondialog.ActionDialogFragment
import android.net.Uri
import android.os.Build
import android.text.format.Formatter
import androidx.annotation.MainThread
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ConcatAdapter
import app.action.UserAction
import app.catalog.ThemeMode
import app.concurrent.fragmentViewBinding
import app.consent.UserConsentViewDelegate
import app.fragment.autoclear.autoCleared
import app.profile.ui.AddProfileAdapter
import app.profile.ui.ProfileAdapter
import app.profile.ui.ProfileViewData
import app.profile.ui.ProfilesViewData
import app.screen.DestinationFactory
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import databinding.FragmentSettingsBinding
import errors.ViewError
import javax.inject.Inject
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.lifecycle.observe
import no.rensavo.R
import no.rensavo.presentation.common.view.setVisibleOrGone
import manage.ManageProfileAction
import manage.ManageProfileEntryPoint
import ui.insets.SystemBarsPaddingApplier
import ui.insets.applyInsetsPadding
import util.ResourceUtils

class SettingsFragment : BaseHiltLayoutFragment() {
    companion object {
    }

    @Inject internal lateinit var userConsentViewDelegate: UserConsentViewDelegate

    override fun getScreenName() = "settings"

    /**
     * The owner lambda returns this fragment, so the view model is scoped to this fragment and not
     * shared with the activity or parent.
     */
    val viewModel: SettingsViewModel by viewModels({ this })

    override fun getScreenViewModel() = viewModel

    private val binding by fragmentViewBinding(FragmentSettingsBinding::bind)

    /**
     * Assigned in setupViews. bindUserProfiles submits to it, so setupViews must run before the
     * profile stream delivers.
     */
    private var profilesAdapter: ProfileAdapter by autoCleared()
    internal var addProfileAdapter: AddProfileAdapter by autoCleared()
    internal var profilesConcatAdapter: ConcatAdapter by autoCleared()

    /**
     * On API levels below 33, languages are always reported as unsupported and the view model is
     * not asked. bindLanguagesState also returns early on those levels, so the language row stays
     * in its layout state.
     */
    override fun onStart() {
        super.onStart()
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            viewModel.profileSwitchFlow.value =
                LanguagesState(false, initialLanguage = null)
            return
        }
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.updateLanguagesState()
        }
    }

    /**
     * Each listener key must equal the tag passed to show() for that dialog.
     * Fragment.setFragmentResultListener registers on parentFragmentManager, the same manager the
     * dialogs are shown with. The "button_action" value is cast unchecked, and the handler is
     * invoked only inside ifPositive.
     */
    override fun setupOptional() {
        setFragmentResultListener("logout_dialog") { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action).ifPositive { LogoutResultHandler(this)(result) }
        }

        setFragmentResultListener("delete_all_downloads") { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action).ifPositive { DeleteAllReleasesResultHandler(this)(result) }
        }

        // The finished-downloads confirmation is handled by ClearCacheResultHandler, not by a
        // handler named for downloads.
        setFragmentResultListener("delete_finished_downloads") { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action).ifPositive { ClearCacheResultHandler(this)(result) }
        }

        // The dialog must always put a ThemeMode under "app_theme", otherwise the cast throws.
        setFragmentResultListener(AppThemeSelectionDialog.TAG) { _, bundle ->
            val theme = bundle.get("app_theme") as ThemeMode
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.updateAppThemeSetting(theme)
            }
        }
    }

    /**
     * If binding is null, only the adapters are created. No listener is wired and the recycler
     * gets no adapter.
     */
    override fun setupViews() {

        profilesAdapter = ProfileAdapter(imageLoader, viewModel::switchUserProfile)
        addProfileAdapter = AddProfileAdapter(viewModel::navigateToAddUserProfile)
        // The concat adapter starts with only the profile adapter. addProfileAdapter is created
        // here but is not added to it in this method.
        profilesConcatAdapter = ConcatAdapter(profilesAdapter)

        binding?.apply {
            toolbar.setNavigationOnClickListener(SettingsButtonClickListener(this@SettingsFragment))

            // The bind functions set isChecked from the same values. CompoundButton fires these
            // listeners only on a real change, so the echo writes the same value once and does not
            // loop.
            offlineModeSwitch.setOnCheckedChangeListener(ViewModelToggleListener(this@SettingsFragment))

            streamOnWifiSwitch.setOnCheckedChangeListener(StreamOnWifiToggleListener(this@SettingsFragment))

            downloadOnWifiSwitch.setOnCheckedChangeListener(HeavyToggleListener(this@SettingsFragment))

            themeRow.setOnDebouncedClickListener {
                AppThemeSelectionDialog().show(parentFragmentManager, AppThemeSelectionDialog.TAG)
            }

            finishedReleasesSizeText.setOnDebouncedClickListener {
                ActionDialogFragment.Builder(requireContext()).apply {
                    setTitle(R.string.common_confirmation_title)
                    setMessage(R.string.settings_delete_finished_downloads_dialog_body)
                    setPositiveButtonText(R.string.common_delete)
                    setNegativeButtonText(R.string.common_cancel)
                }.show(parentFragmentManager, "delete_finished_downloads")
            }

            allReleasesSizeRow.setOnDebouncedClickListener {
                ActionDialogFragment.Builder(requireContext()).apply {
                    setTitle(R.string.common_confirmation_title)
                    setMessage(R.string.settings_delete_all_downloads_dialog_body)
                    setPositiveButtonText(R.string.common_delete)
                    setNegativeButtonText(R.string.common_cancel)
                }.show(parentFragmentManager, "delete_all_downloads")
            }

            // The coroutine is launched and the event is tracked right away. Tracking does not
            // wait for the report to finish and happens even if it fails.
            reportProblemRow.setOnDebouncedClickListener {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.ReportProblemCoroutine(this)
                }
                viewModel.eventTracker.track(UserAction.ReportProblem)
            }

            privacySettingsButton.setOnDebouncedClickListener {
                userConsentViewDelegate.resurface(requireActivity())
            }

            // The same coroutine runs whether resolveUserRoleUiState labelled the button login or
            // logout.
            logoutButton.setOnDebouncedClickListener {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.OnLogoutCoroutine()
                }
            }

            manageProfilesRow.setOnDebouncedClickListener {
                val destination = DestinationFactory.entryDestination(
                    ManageProfileEntryPoint.SETTINGS,
                    ManageProfileAction.MANAGE
                )
                viewModel.router.navigate(destination)
            }

            setupVersion(this)

            // Apply insets
            rootContainer.applyInsetsPadding(SystemBarsPaddingApplier)

            profilesRecycler.adapter = profilesConcatAdapter
            // The section is only ever hidden here and never shown again in this class, so the
            // resource decides it once per view.
            if (ResourceUtils.getBoolean(requireContext(), R.bool.data_saver_enabled)) {
                extraSectionView.setGone()
            }
        }
    }

    private fun setupVersion(settingsBinding: FragmentSettingsBinding) {
        // The version passed to the pattern is a fixed literal, so the shown text changes only
        // when this line changes.
        val version = getString(R.string.settings_version_pattern, "1.6.1")
        settingsBinding.versionText.text = version
    }

    override fun observeState() {
        observe(viewModel.isLoggedIn, ::resolveUserRoleUiState)
        observe(viewModel.isOfflineMode, ::bindOfflineMode)
        observe(viewModel.isStreamOnWifiOnly, ::bindStreamOnWifi)
        observe(viewModel.isDownloadOnWifi, ::bindDownloadOnWifi)
        observe(viewModel.currentThemeSetting, ::bindAppTheme)
        observe(viewModel.downloadedReleasesBytes, ::bindFinishedReleasesSize)
        observe(viewModel.totalReleasesBytes, ::bindAllReleasesSize)
        observe(viewModel.downloadedReleasesFraction, ::bindStorageIndicator)
        observe(viewModel.isAnySettingLoading, ::bindLoadingState)
        observe(viewModel.profilesViewData, ::bindUserProfiles)
        observe(viewModel.userProfiles, ::bindMasterUserProfile)
        observe(viewModel.isDialogVisible, ::bindPrivacySettingsAvailabilityStatus)
        observe(viewModel.profileAvatarUri, ::bindPrivacyPolicyUri)
        observe(viewModel.errorEvents, ::handleErrorEvent)
        // The event payload is ignored. Every message event shows the same unknown-error string.
        observe(viewModel.messageEvents) { showMessageRes(R.string.error_unknown) }
        // The positive result of this dialog reaches LogoutResultHandler through the
        // "logout_dialog" listener in setupOptional.
        observe(viewModel.logoutDialogEvents) {
            ActionDialogFragment.Builder(requireContext()).apply {
                setTitle(R.string.common_confirmation_title)
                setMessage(R.string.settings_disable_offline_mode_dialog_body)
                setPositiveButtonText(R.string.common_delete)
                setNegativeButtonText(R.string.common_cancel)
            }.show(parentFragmentManager, "logout_dialog")
        }
        observe(viewModel.errorMessageEvents) {
            showMessageRes(R.string.authentication_server_error)
        }
        observe(viewModel.consentRefreshEvents) {
            userConsentViewDelegate.refreshConsent(requireActivity())
        }
        observe(viewModel.profileSwitchEventsLiveData, ::bindLanguagesState)
    }

    @MainThread
    private fun bindOfflineMode(isOfflineMode: Boolean) {
        binding?.offlineModeSwitch?.isChecked = isOfflineMode
    }

    @MainThread
    private fun bindStreamOnWifi(isStreamOnWifiOnly: Boolean) {
        binding?.streamOnWifiSwitch?.isChecked = isStreamOnWifiOnly
    }

    @MainThread
    private fun bindDownloadOnWifi(isDownloadOnWifiOnly: Boolean) {
        binding?.downloadOnWifiSwitch?.isChecked = isDownloadOnWifiOnly
    }

    /**
     * When logged out, the network and storage sections are hidden and the button text switches to
     * login.
     */
    @MainThread
    private fun resolveUserRoleUiState(isLoggedIn: Boolean) {
        binding?.apply {
            networkSettingsContainer.setVisible(isLoggedIn)
            storageSettingsContainer.setVisible(isLoggedIn)

            val logoutButtonStringRes = if (isLoggedIn) {
                R.string.logout
            } else {
                R.string.login
            }

            logoutButton.setText(logoutButtonStringRes)
        }
    }

    /**
     * The when is used as an argument, so it must cover every ThemeMode. Adding a constant fails
     * to compile until it is mapped here.
     */
    @MainThread
    private fun bindAppTheme(theme: ThemeMode) = binding?.appThemeText?.let {
        it.setText(
            when (theme) {
                ThemeMode.LIGHT -> R.string.theme_light
                ThemeMode.DARK -> R.string.theme_dark
                ThemeMode.AUTO -> R.string.theme_system
            },
        )
    }

    /**
     * A null size or a size of 0 hides the row. A size of 0 still sets its text, and null clears
     * the text. Formatter.formatFileSize gives a localized size string, which fills the pattern.
     */
    @MainThread
    private fun bindFinishedReleasesSize(bytes: Long?) {
        binding?.finishedReleasesSizeText?.apply {
            setVisible(bytes?.let { it > 0 } ?: false)
            text = bytes?.let { size ->
                val formattedFileSize =
                    Formatter.formatFileSize(requireContext(), size)
                getString(R.string.settings_storage_finished_releases, formattedFileSize)
            }
        }
    }

    /**
     * This follows the same rule as bindFinishedReleasesSize, but it hides the whole row while
     * writing the text to a separate label.
     */
    @MainThread
    private fun bindAllReleasesSize(bytes: Long?) {
        binding?.apply {
            allReleasesSizeRow.setVisible(
                bytes?.let { it > 0 } ?: false,
            )
            allReleasesSizeText.text = bytes?.let { size ->
                val formattedFileSize =
                    Formatter.formatFileSize(requireContext(), size)
                getString(R.string.settings_storage_all_releases, formattedFileSize)
            }
        }
    }

    /**
     * The value is a fraction of the bar's max. For example, 0.456 with max 100 gives 45.6, which
     * rounds to 46. Null hides the group and leaves the last progress in place.
     */
    @MainThread
    private fun bindStorageIndicator(value: Float?) {
        binding?.apply {
            groupStorageProgress.setVisible(value != null)
            value?.let {
                storageProgressBar.progress = it.times(storageProgressBar.max).roundToInt()
            }
        }
    }

    @MainThread
    private fun bindLoadingState(isSettingLoading: Boolean) =
        binding?.loadingIndicator?.setVisibleOrGone(isSettingLoading)

    @MainThread
    private fun bindUserProfiles(profiles: ProfilesViewData) {
        // An empty list hides both the recycler and the manage-profiles row, but the adapter is
        // not cleared.
        val isProfileExist = profiles.profiles.isNotEmpty()

        if (isProfileExist) {
            // Only non-empty lists are submitted, so onCommit never runs for an empty list. The
            // adapter keeps its last items while the recycler is hidden. The diff may commit after
            // the user left (no view, the adapters cleared): then there is nothing to update.
            profilesAdapter.submitList(profiles.profiles) {
                if (view != null) UpdateAdapterAction(this, profiles).invoke()
            }
        }

        binding?.apply {
            profilesRecycler.setVisible(isProfileExist)
            manageProfilesRow.setVisible(isProfileExist)
        }
    }

    /**
     * A phone number is preferred over email and shown with a leading plus. For example, a value
     * of 4700000000 gives "+4700000000". When both are null, the row keeps whatever visibility it
     * already had and is not hidden.
     */
    @MainThread
    private fun bindMasterUserProfile(profile: ProfileViewData) {
        val title = profile.msisdn?.let { "+${it.value}" } ?: profile.email?.value
        if (title != null) {
            binding?.apply {
                masterUserRow.setVisible(true)
                masterUserText.text = title
            }
        }
    }

    @MainThread
    private fun bindPrivacySettingsAvailabilityStatus(isVisible: Boolean) {
        binding?.privacySettingsButton?.setVisible(isVisible)
    }

    /**
     * The click handler is replaced only for a non-null uri. When the uri becomes null the button
     * is hidden, but its earlier listener stays attached.
     */
    @MainThread
    private fun bindPrivacyPolicyUri(uri: Uri?) {
        binding?.privacyPolicyButton?.apply {
            setVisible(uri != null)
            uri?.let { nnUri ->
                val action = OpenUriClickHandler(this@SettingsFragment, nnUri)
                setOnDebouncedClickListener(action)
            }
        }
    }

    /**
     * An unsupported state returns without hiding the row. The row is only made visible here,
     * never gone.
     */
    @MainThread
    private fun bindLanguagesState(data: LanguagesState) {
        when {
            !data.languagesSupported || Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU -> return
            else -> {
                binding?.apply {
                    languageRow.apply {
                        // Might was GONE previously - correct it
                        setVisible(true)
                        val action = OpenAppLocaleSettingsClickHandler(this@SettingsFragment)
                        setOnDebouncedClickListener(action)
                    }

                    // A null initial language falls back to the system-default label.
                    languageText.text =
                        data.initialLanguage ?: getString(R.string.settings_language_status_system_default)
                }
            }
        }
    }

    /**
     * All view errors go through the base class dispatcher, with no handling of specific errors
     * here.
     */
    @MainThread
    private fun handleErrorEvent(viewError: ViewError) {
        dispatchViewError(viewError)
    }
}
