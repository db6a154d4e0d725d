/*
 * Helpers for fragments and fragment managers: lifecycle-aware flow collection, recursive dialog
 * dismissal, content height and keyboard utilities, argument access, and ActionDialogFragment
 * screens for common errors and prompts. The error dialogs build ActionDialogParams and pass them
 * under the "params" bundle key, while the login and Wi-Fi prompts use the dialog's Builder.
 * Dialogs are shown on the parent fragment manager unless another is passed, and the dialog tag
 * doubles as the fragment tag.
 */
package presentation.fragment

import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogParams
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.R
import app.browse.ActorLoadResult
import app.fragment.autoclear.putBundleArgs
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

/**
 * Uses viewLifecycleOwner, so it may only be called while the fragment has a view, as from
 * onViewCreated.
 */
fun <T> Fragment.collect(
    flow: Flow<T>,
    collector: FlowCollector<T>,
) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection is cancelled when the view drops below STARTED and restarts from the
        // beginning when it starts again, so a cold flow is collected anew on each start.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(collector)
        }
    }
}

/**
 * Dismisses every DialogFragment in this manager and, depth first, in all child managers; state
 * loss is allowed so this still works after state is saved, and other fragments stay.
 */
fun FragmentManager.notifyFragmentTree() {
    fragments.forEach { fragment ->
        val dialogFragment: DialogFragment? = if (fragment is DialogFragment) fragment else null
        dialogFragment?.dismissAllowingStateLoss()
        fragment.childFragmentManager.notifyFragmentTree()
    }
}

/**
 * Example: coordinator height 1000 with padding 50 top and 30 bottom gives 920; a measured view of
 * 600 leaves 320, while a view of 1000 gives 0. Without the coordinator the result is 0.
 */
fun Fragment.getAvailableContentHeight(): Int {
    val coordinator = activity?.findViewById<CoordinatorLayout>(R.id.main_coordinator)
    var available = coordinator?.let { layout ->
        layout.height - layout.paddingBottom - layout.paddingTop
    } ?: 0
    if (available < 0) available = 0
    val usedHeight = view?.measuredHeight ?: 0
    val remaining = available - usedHeight
    return if (remaining >= 0) remaining else 0
}

fun Fragment.hideKeyboard() {
    view?.let { v ->
        v.context.getSystemService(InputMethodManager::class.java)
            .hideSoftInputFromWindow(v.windowToken, 0)
    }
}

/**
 * Only a missing or null value throws here; because T is erased, a value of another type passes
 * and fails with ClassCastException where it is used.
 */
fun <T : Any> Fragment.requireArgument(key: String): T {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    return requireArguments().get(key) as? T
        ?: throw IllegalArgumentException("Argument '$key' can't be null")
}

fun Fragment.showConcurrentConsumptionError(
    isCancelable: Boolean = true,
    fragmentManager: FragmentManager = parentFragmentManager,
) {
    val context = requireContext()
    val title = context.getString(R.string.error_title)
    val message = context.getString(R.string.message_concurrent_consumption_error)
    val confirmButtonText = context.getText(R.string.button_ok)
    val params = ActionDialogParams(
        tag = "concurrent_consumption_error_dialog",
        title = title,
        message = message,
        positiveButtonText = confirmButtonText,
        isCancelable = isCancelable
    )
    // The params travel in the arguments bundle, so the dialog can rebuild them after recreation.
    ActionDialogFragment().putBundleArgs(
        "params" to params
    ).show(fragmentManager, params.tag)
}

fun Fragment.showEntityNotFoundError(
    data: ActorLoadResult,
    id: String? = null,
) {
    val context = requireContext()
    val title = context.getString(R.string.error_title)
    // The dialog names the entity by the result's title, or by its message resource when there is
    // no title.
    val type = data.getTitle() ?: getString(data.getMessageRes())
    val message = getString(R.string.message_entity_not_found_error, type, getString(R.string.error_concurrent_view))
    val confirmButtonText = context.getText(R.string.button_ok)
    val fragmentManager = parentFragmentManager
    // A caller-supplied id replaces the default tag, so separate not-found dialogs can coexist or
    // be found by tag.
    val dialogId = id ?: "entity_not_found_error_dialog"
    val params = ActionDialogParams(
        tag = dialogId,
        title = title,
        message = message,
        positiveButtonText = confirmButtonText,
        isCancelable = false
    )
    ActionDialogFragment().putBundleArgs(
        "params" to params
    ).show(fragmentManager, dialogId)
}

/**
 * Without an id the tag is "login_dialog"; the positive button is labelled button_obtain_token and
 * the negative button button_cancel.
 */
fun Fragment.showLoginDialog(
    id: String? = null,
    fragmentManager: FragmentManager = parentFragmentManager,
) {
    ActionDialogFragment.Builder(requireContext()).apply {
        setTitle(R.string.title_not_loggedin)
        setMessage(R.string.message_not_logged_in)
        setPositiveButtonText(R.string.button_obtain_token)
        setNegativeButtonText(R.string.button_cancel)
    }.show(fragmentManager, id ?: "login_dialog")
}

fun Fragment.showOfflineAccessError(
    isCancelable: Boolean = true,
    fragmentManager: FragmentManager = parentFragmentManager,
) {
    val context = requireContext()
    val title = context.getString(R.string.error_title)
    val message = context.getString(R.string.message_offline_access_error)
    val confirmButtonText = context.getText(R.string.button_ok)
    val params = ActionDialogParams(
        tag = "offline_access_error_dialog",
        title = title,
        message = message,
        positiveButtonText = confirmButtonText,
        isCancelable = isCancelable
    )
    ActionDialogFragment().putBundleArgs(
        "params" to params
    ).show(fragmentManager, params.tag)
}

fun Fragment.showOnlineAccessError(
    isCancelable: Boolean = true,
    fragmentManager: FragmentManager = parentFragmentManager,
) {
    val context = requireContext()
    val title = context.getString(R.string.error_title)
    val message = context.getString(R.string.message_online_access_error)
    val confirmButtonText = context.getText(R.string.button_ok)
    val params = ActionDialogParams(
        tag = "online_access_error_dialog",
        title = title,
        message = message,
        positiveButtonText = confirmButtonText,
        isCancelable = isCancelable
    )
    ActionDialogFragment().putBundleArgs(
        "params" to params
    ).show(fragmentManager, params.tag)
}

fun Fragment.showStreamOnlyOnWifiDialog(
    id: String? = null,
    args: Bundle? = null,
    isCancelable: Boolean = true,
    fragmentManager: FragmentManager = parentFragmentManager,
) {
    ActionDialogFragment.Builder(requireContext()).apply {
        setTitle(R.string.error_title)
        setMessage(R.string.message_streaming_not_wifi)
        setPositiveButtonText(R.string.button_stream_now)
        setNegativeButtonText(R.string.button_not_now)
        // The qualified name sets the builder's flag from the parameter of the same name.
        this.isCancelable = isCancelable
        // Extra arguments are set only when given, so the builder's own args are otherwise left
        // untouched.
        args?.let { this.args = it }
    }.show(fragmentManager, id ?: "stream_only_on_wifi_dialog")
}
