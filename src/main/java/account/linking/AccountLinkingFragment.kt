/*
 * Runs an account linking screen that takes the user through phone number, verification code and
 * email entry, showing one input section at a time. Button clicks and keyboard actions read the
 * view binding, trim the text and pass it to the view model. The fragment observes the view
 * model's step, progress flags, validation failures, navigation event and view errors, and mirrors
 * each one in the layout. The navigation event opens an action dialog under a request code. The
 * listener set up in setupOptional answers that dialog's positive action by removing the current
 * provider and closing the screen.
 */
package account.linking

import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import app.concurrent.fragmentViewBinding
import app.dispatch.FragmentResultBridge
import app.lifecycle.observe
import app.fragment.autoclear.putBundleArgs
import app.ui.view.addOnTextChanged
import app.ui.view.setGone
import app.ui.view.setOnDebouncedClickListener
import app.ui.view.setVisible
import app.validation.EmailTaken
import app.validation.InvalidEmail
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import no.rensavo.R
import no.rensavo.databinding.FragmentAccountLinkingBinding
import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogParams
import errors.ViewError
import no.rensavo.presentation.common.model.AccountLinkingStep
import no.rensavo.presentation.common.validation.CodeFailure
import no.rensavo.presentation.common.validation.PhoneFailure
import no.rensavo.presentation.common.validation.ValidationFailure
import no.rensavo.presentation.common.view.setImeActionListener
import account.linking.InjectableFragment
import presentation.fragment.getAvailableContentHeight
import presentation.fragment.hideKeyboard
import ui.insets.applyBottomIndentInsets

@AndroidEntryPoint
class AccountLinkingFragment : InjectableFragment() {

    /**
     * The binding is null while no view exists, so every handler below reads it once and returns
     * early or uses safe calls when it is missing.
     */
    private val binding: FragmentAccountLinkingBinding? by fragmentViewBinding {
        FragmentAccountLinkingBinding.bind(it)
    }

    override fun getScreenName(): String? = null
    internal val screenViewModel: AccountLinkingViewModel by viewModels()
    override fun getScreenViewModel(): BaseViewModel2 = screenViewModel

    override fun setupOptional() {
        // The listener key matches the request code and tag used when the dialog is shown in
        // observeState, so only that dialog's results reach this block.
        with(FragmentResultBridge) { setFragmentResultListener(ALREADY_REGISTERED_DIALOG_REQUEST_CODE) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            // Only the positive action removes the provider and closes the screen; any other
            // action leaves the screen unchanged.
            action.ifPositive {
                screenViewModel.removeCurrentProvider()
                pop()
            }
        } }
    }

    /**
     * The close button and the dialog's positive action both close the screen through this one
     * method.
     */
    private fun pop() = ActionClickListener(this).onClick(requireView())

    override fun setupViews() {
        binding?.apply {
            btnClose.setOnClickListener { pop() }

            // The debounced button and the matching keyboard action call the same send method, so
            // both entry points submit identical input.
            sendPhoneButton.setOnDebouncedClickListener {
                sendPhoneNumber()
            }

            sendCodeButton.setOnDebouncedClickListener {
                sendVerificationCode()
            }

            sendEmailButton.setOnDebouncedClickListener {
                sendEmail()
            }

            // Any edit clears the error that handleValidationFailure set on this layout, so a
            // stale message disappears as soon as the user starts correcting it.
            phoneEditText.addOnTextChanged { phoneLayout.error = null }
            phoneEditText.setImeActionListener { sendPhoneNumber() }

            codeEditText.addOnTextChanged { codeLayout.error = null }
            codeEditText.setImeActionListener { sendVerificationCode() }

            emailEditText.addOnTextChanged { emailLayout.error = null }
            emailEditText.setImeActionListener { sendEmail() }

            // Insets need the measured layout, so apply them once the root has been laid out
            root.doOnLayout { view ->
                view.applyBottomIndentInsets { getAvailableContentHeight() }
            }
        }
    }

    private fun sendPhoneNumber() {
        val binding = binding ?: return
        // The layout's prefix text goes in front of the typed digits, for example "+1" and
        // "5551234" become "+15551234"; trim only strips whitespace at the outer ends.
        val typedPhone = binding.phoneLayout.prefixText.toString() + binding.phoneEditText.text.toString()
        screenViewModel.submitPhone(typedPhone.trim())
    }

    private fun sendVerificationCode() {
        val binding = binding ?: return
        screenViewModel.submitVerificationCode(binding.codeEditText.text.toString().trim())
    }

    private fun sendEmail() {
        val binding = binding ?: return
        val email = binding.emailEditText.text.toString().trim()
        // Unlike the phone and code submissions, this is a suspend call, so it is launched in the
        // view model's scope rather than the fragment's.
        screenViewModel.viewModelScope.launch { screenViewModel.sendVerificationEmail(email) }
    }

    override fun observeState() {
        observe(screenViewModel.linkingStep, ::handleStep)
        // Each send button has its own progress flag: isLoading drives the phone button,
        // isSubmitting drives the code button and isSendingEmail drives the email button.
        observe(screenViewModel.isLoading, ::bindPhoneNumberProgress)
        observe(screenViewModel.isSubmitting, ::bindVerificationCodeProgress)
        observe(screenViewModel.isSendingEmail, ::bindSendEmailProgress)
        observe(screenViewModel.errorMessage, ::handleValidationFailure)
        // Each emission builds and shows a new dialog on the parent fragment manager, tagged with
        // the same request code the result listener waits on.
        observe(screenViewModel.navigationEvent) {
            val context = requireContext()
            val title = context.getString(R.string.account_linking_already_registered_title)
            val buttonLabel = context.getString(R.string.account_linking_already_registered_ok_button_label)
            val description = context.getText(R.string.account_linking_already_registered_description)
            val fragmentManager = parentFragmentManager
            val params = ActionDialogParams(
                ALREADY_REGISTERED_DIALOG_REQUEST_CODE,
                title,
                description,
                buttonLabel,
                null,
                null,
                true,
                null
            )
            val dialog = ActionDialogFragment()
            dialog.putBundleArgs("params" to params)
            dialog.show(fragmentManager, ALREADY_REGISTERED_DIALOG_REQUEST_CODE)
        }
        observe(screenViewModel.viewErrors, ::handleErrorEvent)
    }

    /**
     * Each step shows its own section, hides the others and, except on completion, moves focus to
     * that step's input.
     */
    private fun handleStep(step: AccountLinkingStep) {
        val binding = binding ?: return
        when (step) {
            is AccountLinkingStep.PhoneStep -> {
                binding.phoneEditText.requestFocus()
                binding.phoneContainer.setVisible()
                binding.codeContainer.setGone()
                binding.emailContainer.setGone()
                binding.completionState.setGone()
            }
            is AccountLinkingStep.CodeStep -> {
                binding.codeEditText.requestFocus()
                val messageResId = R.string.account_linking_code_sent_message_template
                // The step's subject is formatted into the template, so the message names where
                // the code was sent.
                binding.codeSentMessage.text = getString(messageResId, step.subject)
                binding.codeContainer.setVisible()
                binding.phoneContainer.setGone()
                binding.emailContainer.setGone()
                binding.completionState.setGone()
            }
            is AccountLinkingStep.EmailStep -> {
                binding.emailEditText.requestFocus()
                binding.codeContainer.setGone()
                binding.phoneContainer.setGone()
                binding.completionState.setGone()
                binding.emailContainer.setVisible()
            }
            is AccountLinkingStep.Completed -> {
                // Completion hides the keyboard and also hides the title; no other branch makes
                // the title visible again.
                hideKeyboard()
                val messageResId = R.string.account_linking_completed_message_template
                binding.completionMessage.text = getString(messageResId, step.subject)
                binding.completionState.setVisible()

                binding.titleText.setGone()
                binding.emailContainer.setGone()
                binding.codeContainer.setGone()
                binding.phoneContainer.setGone()
            }
        }
    }

    private fun bindPhoneNumberProgress(isLoading: Boolean) {
        binding?.sendPhoneButton?.setLoadingState(isLoading)
    }

    private fun bindVerificationCodeProgress(isLoading: Boolean) {
        binding?.sendCodeButton?.setLoadingState(isLoading)
    }

    private fun bindSendEmailProgress(isLoading: Boolean) {
        binding?.sendEmailButton?.setLoadingState(isLoading)
    }

    /**
     * A null failure, or one not listed here, matches no branch, so an existing error stays until
     * the user edits the field.
     */
    private fun handleValidationFailure(failure: ValidationFailure?) {
        val binding = binding ?: return
        when (failure) {
            is PhoneFailure.InvalidPhone -> binding.phoneLayout.error = getString(R.string.account_linking_invalid_phone)
            is CodeFailure.InvalidCode -> binding.codeLayout.error = getString(R.string.account_linking_invalid_code)
            is InvalidEmail -> binding.emailLayout.error = getString(R.string.account_linking_invalid_email)
            is EmailTaken -> binding.emailLayout.error = getString(R.string.account_linking_email_taken)
        }
    }

    /**
     * View errors go straight to the base class's dispatchViewError without any handling specific
     * to this screen.
     */
    private fun handleErrorEvent(error: ViewError) {
        dispatchViewError(error)
    }

    companion object {
        /**
         * The dialog request key, shared by the result listener and the dialog's params and tag.
         */
        private const val ALREADY_REGISTERED_DIALOG_REQUEST_CODE = "account_already_registered"
    }
}
