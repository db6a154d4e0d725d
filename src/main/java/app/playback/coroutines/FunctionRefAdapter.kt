/*
 * Adapts a function reference into a one-argument lambda whose behaviour depends on kind. Kind 0
 * passes the argument to a JobChildNode receiver as its cancellation cause. Any other kind treats
 * the receiver as a FullScreenPlayerFragment and shows a cancel-download warning dialog whose
 * message includes the argument string. Both branches return Unit.
 */
package app.playback.coroutines

import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogParams
import app.fragment.autoclear.ServiceBundleHelper
import kotlin.jvm.internal.FunctionReferenceImpl
import no.rensavo.presentation.player.FullScreenPlayerFragment

class FunctionRefAdapter(arity: Int, receiver: Any, owner: Class<*>, name: String, signature: String, flags: Int, kind: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?) -> Any {

  private val kind = kind

  override fun invoke(p1: Any?): Any {

    when (kind) {

      0 -> {

        (receiver as JobChildNode).onCancellation(p1 as Throwable?)

        return Unit
      }

      else -> {

        val fragment = receiver as FullScreenPlayerFragment

        val title = fragment.getString(R.string.cancel_download_warning_dialog_title)
        // In this branch p1 must be a String, so any other argument type throws ClassCastException
        // before the dialog is built.
        val message = fragment.getString(R.string.cancel_download_warning_dialog_message, p1 as String)
        val positive = fragment.getText(R.string.cancel)
        val negative = fragment.getText(R.string.continue_downloading)

        val params = ActionDialogParams("cancel_download_warning_dialog", title, message, positive, negative, null, true, null)
        val dialog = ActionDialogFragment()
        ServiceBundleHelper.withArguments(dialog, "params" to params)
        dialog.show(fragment.parentFragmentManager, "cancel_download_warning_dialog")

        return Unit
      }
    }
  }
}
