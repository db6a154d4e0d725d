/*
 * Screen that edits one user profile's username and avatar, and can delete that profile.
 * setupViews wires the views to user actions, which either write values into
 * EditUserProfileViewModel or call it directly. observeState feeds the view model's state back
 * into the bind methods, which update the layout. Deletion goes through a confirmation dialog, and
 * its answer comes back as a fragment result under DIALOG_DELETE_USER_PROFILE. Saving checks the
 * trimmed username here first, then runs at most one save coroutine at a time, tracked in the view
 * model's saveJob.
 */
package app.user.profile2

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.catalog.Avatar
import app.fragment.autoclear.autoCleared
import presentation.fragment.BaseFragment
import presentation.fragment.hideKeyboard
import app.result.Result
import app.concurrent.fragmentViewBinding
import app.ui.list.scrollToPositionWhenLaidOut
import app.lifecycle.observe
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch
import no.rensavo.R
import no.rensavo.databinding.FragmentEditUserProfileBinding
import actiondialog.ActionDialogFragment
import errors.ViewError
import no.rensavo.presentation.common.view.recyclerview.RecyclerViewTouchInterceptor
import no.rensavo.presentation.common.view.setImeActionListener
import no.rensavo.presentation.common.view.setVisibleOrGone
import app.profile.ui.AvatarListAdapter as AvatarAdapter
import dagger.hilt.internal.GeneratedComponentManager
import profile.manage.ManageProfilesFragmentInjector
import app.profile.ui.ProfileViewData
import no.rensavo.presentation.user.validator.UsernameValidator.UsernameValidationFailure
import ui.insets.SystemBarsPaddingApplier
import ui.insets.applyInsetsPadding

class ProfileEditFragment : BaseFragment(R.layout.fragment_edit_user_profile) {
    override fun getScreenName() = "profile_editor"
    private val binding by fragmentViewBinding(FragmentEditUserProfileBinding::bind)
    val viewModel: EditUserProfileViewModel by viewModels()

    override fun getScreenViewModel() = viewModel

    /** The view model comes from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    /**
     * The activity's generated component is cast to ManageProfilesFragmentInjector, so a host
     * activity whose component lacks that type throws ClassCastException at attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
            .injectManageProfilesFragment(this)
    }
    /**
     * The adapter and the interceptor are built anew in setupViews each time the view is created.
     */
    private var avatarAdapter by autoCleared<AvatarAdapter>()

    private var touchInterceptor by autoCleared<RecyclerViewTouchInterceptor>()

    override fun setupOptional() {
        // The key matches the tag the dialog is shown with. Only a positive action triggers
        // deletion, and a missing "button_action" entry makes the cast throw.
        setFragmentResultListener(DIALOG_DELETE_USER_PROFILE) { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action).ifPositive {
                viewModel.clickDeleteUserProfile()
            }
        }
    }

    override fun setupViews() {
        avatarAdapter = AvatarAdapter(imageLoader, ::onAvatarSelected)
        touchInterceptor = RecyclerViewTouchInterceptor()
        binding?.run {
            root.applyInsetsPadding(SystemBarsPaddingApplier)
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            removeButton.setOnDebouncedClickListener {
                ActionDialogFragment.Builder(requireContext()).apply {
                    setTitle(R.string.editor_title)
                    setMessage(R.string.dialog_delete_user_profile_message)
                    setPositiveButtonText(R.string.ok)
                    setNegativeButtonText(R.string.cancel)
                }.show(parentFragmentManager, DIALOG_DELETE_USER_PROFILE)
            }
            saveButton.setOnDebouncedClickListener { clickSave() }
            usernameInput.setImeActionListener { clickSave() }
            usernameInput.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Validation is reset only while an error is showing, so ordinary typing
                    // writes nothing. The null then reaches bindUsernameValidationError, which
                    // removes the message.
                    if (usernameLayout.error != null) viewModel.validation.value = null
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }
            })
            avatarList.adapter = avatarAdapter
            // If getItem fails or the item is not an Avatar, runCatching yields null and the
            // selection is left unchanged.
            avatarList.itemSelectedListener = { position: Int ->
                val avatarId = runCatching { avatarAdapter.getItem(position) as Avatar }.getOrNull()?.id
                if (avatarId != null) viewModel.selectedAvatarId.value = avatarId
            }
        }
    }

    override fun observeState() {
        observe(viewModel.userProfile, ::bindUserProfile)
        observe(viewModel.errorEvent, ::handleErrorEvent)
        observe(viewModel.isBusy, ::bindLoadingState)
        observe(viewModel.canSave, ::bindEditableStatus)
        observe(viewModel.canRemove, ::bindRemovableStatus)
        observe(viewModel.validation, ::bindUsernameValidationError)
        observe(viewModel.avatarsData, ::bindAvatarsData)
    }

    private fun onAvatarSelected(position: Int) {
        binding?.avatarList?.scrollToPositionWhenLaidOut(position)
    }

    /**
     * The text is trimmed before checking. For example, "  bob " becomes "bob", passes, clears the
     * validation error and starts a save, while "   " becomes empty, fails with Missing, shows the
     * empty-name error and starts no save.
     */
    private fun clickSave() {
        hideKeyboard()
        val binding = binding ?: return
        val username = binding.usernameInput.text.toString().trim()
        val viewModel = viewModel
        // Blank usernames are rejected before a save is started
        val validation = if (username.isBlank()) {
            Result.Failure(UsernameValidationFailure.Missing)
        } else {
            Result.Success
        }
        viewModel.validation.value = when (validation) {
            is Result.Failure -> validation.failure
            is Result.Success -> null
        }
        if (validation is Result.Success) {
            val saveJob = viewModel.saveJob
            // A tap while an earlier save is still active is ignored. Because the job runs in
            // viewModelScope on the IO dispatcher, it keeps going after this view is gone.
            if (saveJob == null || !saveJob.isActive) {
                viewModel.saveJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.saveUserProfile(username)
                }
            }
        }
    }

    private fun bindUserProfile(profile: ProfileViewData) {
        binding?.run {
            avatarView.bindAvatar(imageLoader, profile.avatar?.image, profile.username, R.drawable.default_avatar)
            usernameInput.setText(profile.username)
        }
    }

    private fun handleErrorEvent(event: ViewError) {
        dispatchViewError(event)
    }

    private fun bindLoadingState(loading: Boolean) {
        binding?.run {
            progressIndicator.setVisibleOrGone(loading)
        }
    }

    /**
     * When the profile is not editable, the interceptor is attached to the avatar list, the save
     * button and username field are disabled and the notice is shown. When it is editable, all of
     * these are reversed.
     */
    private fun bindEditableStatus(editable: Boolean) {
        binding?.run {
            if (editable) {
                avatarList.removeOnItemTouchListener(touchInterceptor)
            } else {
                avatarList.addOnItemTouchListener(touchInterceptor)
            }
            notEditableText.setVisible(!editable)
            saveButton.isEnabled = editable
            usernameLayout.isEnabled = editable
        }
    }

    private fun bindRemovableStatus(removable: Boolean) {
        binding?.run {
            removeButton.setVisible(removable)
        }
    }

    /**
     * Only the Missing failure produces a message. Any other failure, or null, clears the field's
     * error.
     */
    private fun bindUsernameValidationError(error: UsernameValidationFailure?) {
        binding?.usernameLayout?.error =
            if (error == UsernameValidationFailure.Missing) getString(R.string.editor_username_error_empty) else null
    }

    /**
     * The pair holds the selected index, which may be null, and the avatars. An empty list hides
     * the list and shows the single avatar view instead. The scroll runs in submitList's commit
     * callback, so it targets the new items. For example, (2, [a, b, c]) shows the list and
     * scrolls to c once it is laid out.
     */
    private fun bindAvatarsData(data: Pair<Int?, List<Avatar>>) {
        val (selectedPosition, avatars) = data
        val isEmpty = avatars.isEmpty()
        binding?.run {
            contentScroll.setVisible(true)
            avatarList.setVisible(!isEmpty)
            avatarView.setVisible(isEmpty)
        }
        avatarAdapter.submitList(avatars) { selectedPosition?.let(::onAvatarSelected) }
    }

    /**
     * The keyboard is hidden before super.onDestroyView, while the view still exists.
     */
    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
    }

    companion object {
        /**
         * The same string is used as the dialog's tag and as the result key that setupOptional
         * listens on.
         */
        private const val DIALOG_DELETE_USER_PROFILE = "delete_profile_user_dialog"
    }
}
