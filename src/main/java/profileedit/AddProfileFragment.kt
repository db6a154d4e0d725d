/*
 * Builds the add-profile screen: a username field, a public switch, an avatar carousel and a save
 * button, all reached through the nullable view binding. setupViews wires the input and the
 * carousel to the view model, and observeState maps the view model's streams back onto the views.
 * A save, from the button or the keyboard action, checks the trimmed name, publishes any error
 * through usernameError, and starts createProfile in the background unless the previous save job
 * is still running. Each avatar list comes with an optional position, which a callback passed
 * along with the list selects in the carousel.
 */
package profileedit

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.catalog.Avatar
import app.concurrent.fragmentViewBinding
import app.fragment.autoclear.autoCleared
import app.lifecycle.observe
import app.ui.list.scrollToPositionWhenLaidOut
import app.profile.ui.AvatarListAdapter as AvatarAdapter
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import app.result.Result
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import presentation.fragment.BaseFragment
import presentation.fragment.hideKeyboard
import profile.manage.ManageProfilesFragmentInjector
import ui.insets.applyInsetsPadding
import ui.insets.SystemBarsPaddingApplier
import no.rensavo.R
import no.rensavo.databinding.FragmentAddProfileBinding
import no.rensavo.presentation.common.view.setImeActionListener
import no.rensavo.presentation.common.view.setVisibleOrGone
import no.rensavo.presentation.user.validator.UsernameValidator

class AddProfileFragment : BaseFragment(R.layout.fragment_add_profile) {

    val viewModel by viewModels<AddProfileViewModel>()
    val binding by fragmentViewBinding(FragmentAddProfileBinding::bind)
    /**
     * Set in setupViews; the carousel's selection listener and the avatars observer both read it
     * and expect setupViews to have set it first.
     */
    private var avatarAdapter by autoCleared<AvatarAdapter>()

    override fun getScreenName(): String = "profile_editor"

    /** The view model comes from the activity's factory, which creates the app's view models. */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = requireActivity().defaultViewModelProviderFactory

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ((requireActivity() as GeneratedComponentManager<*>).generatedComponent() as ManageProfilesFragmentInjector)
            .injectManageProfilesFragment(this)
    }

    override fun getScreenViewModel() = viewModel

    override fun onDestroyView() {
        hideKeyboard()
        super.onDestroyView()
    }

    override fun setupViews() {
        // The adapter's callback receives a position and scrolls the carousel there; it goes
        // through the nullable binding, so it does nothing once the view is gone.
        val adapter = AvatarAdapter(imageLoader) { position ->
            binding?.avatarList?.let { carouselView ->
                carouselView.scrollToPositionWhenLaidOut(position)
            }
        }
        avatarAdapter = adapter
        // The adapter field is assigned before this early return, so it is set even when there is
        // no binding.
        val binding = this.binding ?: return

        binding.root.applyInsetsPadding(SystemBarsPaddingApplier)
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        binding.usernameInput.setImeActionListener {
            saveProfile()
        }
        binding.usernameInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Clears the error only while one is shown, so ordinary typing doesn't write null
                // on every keystroke; the usernameError observer then removes the message.
                if (binding.usernameLayout.error != null) {
                    viewModel.usernameError.value = null
                }
            }
        })
        binding.saveButton.setOnDebouncedClickListener {
            saveProfile()
        }
        binding.avatarList.apply {
            this.adapter = adapter
            // runCatching and the safe cast skip positions that getItem rejects or that hold no
            // Avatar, and selectedAvatarId is left unchanged.
            itemSelectedListener = { adapterPosition ->
                runCatching {
                    avatarAdapter.getItem(adapterPosition) as? Avatar
                }.getOrNull()?.id?.let { id ->
                    viewModel.selectedAvatarId.value = id
                }
            }
        }
    }

    override fun observeState() {
        observe(viewModel.viewError) { error -> dispatchViewError(error) }
        observe(viewModel.savedEvent) { showMessageRes(R.string.profile_saved_message) }
        observe(viewModel.loading) {
            binding?.progressIndicator?.setVisibleOrGone(it)
        }
        observe(viewModel.avatars) { pair ->
            val position =
                pair.first
            // pair.first is the optional position to select and pair.second the avatars; an empty
            // list hides the carousel, but the scroll view is still shown.
            val list = pair.second
            binding?.apply {
                scrollView.setVisible(true)
                avatarList.setVisible(list.isNotEmpty())
            }
            pair.let {
                // The runnable handed over with the list, when run, posts a selection of position,
                // or 0 when it is null, to the carousel.
                avatarAdapter.submitList(
                    pair.second,
                    AvatarScrollRunnable(this, position)
                )
            }
        }
        observe(viewModel.usernameError) { error ->
            val binding =
                this.binding
            // Only Blank maps to a message; any other failure, or null, clears the layout's error.
            binding?.usernameLayout?.error = when (error) {
                UsernameValidator.UsernameValidationFailure.Blank -> getString(R.string.profile_username_IS_REQUIRED)
                else -> null
            }
        }
    }

    // Validates the username and starts saving unless a save is already running.
    private fun saveProfile() {
        hideKeyboard()
        val bindingValue = binding ?: return
        val vm = viewModel
        // Trimming turns an all-space name into a blank one, and the trimmed text is what gets
        // saved.
        val name = bindingValue.usernameInput.text.toString().trim()
        val shared = bindingValue.publicSwitch.isChecked
        val validation = when {
            name.isBlank() -> Result.Failure(UsernameValidator.UsernameValidationFailure.Blank)
            else -> Result.Success
        }
        // Success writes null, so an error left from an earlier attempt goes away.
        vm.usernameError.value = when (validation) {
            is Result.Failure -> validation.failure
            is Result.Success -> null
        }
        if (validation is Result.Success) {
            val currentSaveJob = vm.saveJob
            // Both the button and the keyboard action call here, so this check stops a second
            // createProfile while the stored job is still active; a finished or null job lets a
            // new save start.
            val isActive = currentSaveJob?.isActive == true
            if (isActive) return
            // createProfile runs on Dispatchers.IO, and the job is stored in saveJob so that the
            // check above sees it on the next attempt.
            val job = vm.viewModelScope.launch(
                SupervisorJob() + Dispatchers.IO
            ) {
                vm.createProfile(name, shared)
            }
            vm.saveJob = job
        }
    }
}
