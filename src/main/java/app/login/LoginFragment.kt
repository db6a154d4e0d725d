/*
 * Base login screen that turns view-model events into dialogs and sends dialog results back to the
 * view model. The conflicting-user dialog shown on loginFailed reports its button through the
 * change_user_dialog fragment result. A web login result delivers an OpenID handle that starts
 * authentication. Subclasses supply the view model and may override partner progress binding.
 */
package app.login

import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogParams
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.LiveData
import app.R
import app.consent.UserConsentViewDelegate
import app.fragment.autoclear.putBundleArgs
import presentation.fragment.BaseFragment

abstract class LoginFragment : BaseFragment(R.layout.fragment_login) {
    protected abstract val viewModel: LoginViewModel

    internal lateinit var userConsentViewDelegate: UserConsentViewDelegate

    override fun getScreenName(): String = "login"

    override fun setupOptional() {
        // Uses the same key the loginFailed dialog is shown with; retry removes downloads and logs
        // in again, reading guest_login from the extras (false if absent), while cancel and logout
        // both drop the pending credentials.
        setFragmentResultListener("change_user_dialog") { _, result ->
            (result.get("button_action") as ActionDialogFragment.Action)
                .run {
                    ifPositive { extras ->
                        viewModel.removeDownloadsAndLogin(extras?.getBoolean("guest_login") ?: false)
                    }
                    ifCancel { viewModel.clearPendingCredentials() }
                    ifNegative { viewModel.clearPendingCredentials() }
                }
        }
        // A missing handle in the result bundle is ignored, so no login starts.
        setFragmentResultListener("WebAuthFragment") { _, bundle ->
            bundle.getString("result_openid_handle")?.let { code ->
                viewModel.authenticateWithOpenIdHandle(code)
            }
        }
    }

    override fun observeState() {
        viewModel.isLoggingIn.observeBy(::bindLoginProgress)
        viewModel.isRemovingDownloads.observeBy(::bindLoginGuestProgress)
        viewModel.isLoading.observeBy(::bindLoginPartnerProgress)
        viewModel.loginFailed.observeBy { loginAsGuest ->
            ActionDialogFragment.Builder(requireContext()).apply {
                // Passed as the dialog's args; the change_user_dialog listener reads guest_login
                // back from the positive-button extras.
                args = bundleOf("guest_login" to loginAsGuest)
                setTitle(R.string.conflicting_user_info)
                setMessage(R.string.conflicting_user_info_msg)
                setPositiveButtonText(R.string.button_text_retry)
                setNegativeButtonText(R.string.button_text_logout)
            }.show(parentFragmentManager, "change_user_dialog")
        }
        viewModel.errorEvent.observeBy(::dispatchViewError)
        viewModel.logoutEvents.observeBy {
            with(requireContext()) {
                ActionDialogFragment().putBundleArgs(
                    "params" to ActionDialogParams(
                        tag = "invalid_credentials_dialog",
                        title = getString(R.string.invalid_login_error_title),
                        message = getString(R.string.invalid_login_error_message),
                        positiveButtonText = getText(R.string.button_text_restart),
                        negativeButtonText = null,
                        isCancelable = true,
                    )
                )
            }.show(parentFragmentManager, "invalid_credentials_dialog")
        }
        // Each refresh event refreshes user consent through the delegate, which must be assigned
        // before the first event arrives.
        viewModel.refreshEvents.observeBy { userConsentViewDelegate.refreshConsent(requireActivity()) }
    }

    /**
     * Observes with the view lifecycle so observers stop when the view is destroyed, even if the
     * fragment lives on.
     */
    private fun <T> LiveData<T>.observeBy(action: (T) -> Unit) = observe(viewLifecycleOwner) { action(it) }

    private fun bindLoginProgress(show: Boolean) {}

    private fun bindLoginGuestProgress(show: Boolean) {}

    open fun bindLoginPartnerProgress(show: Boolean) {}
}
