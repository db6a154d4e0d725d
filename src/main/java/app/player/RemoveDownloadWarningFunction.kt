/*
 * Shows a confirmation dialog before a download is removed. Given a title, it builds dialog
 * parameters with warning, message, delete and cancel texts, and shows an action dialog under the
 * remove_download_warning_dialog tag.
 */
package app.player

import app.fragment.withArgs
import actiondialog.ActionDialogFragment
import actiondialog.ActionDialogParams
import no.rensavo.presentation.player.FullScreenPlayerFragment

internal class RemoveDownloadWarningFunction(private val fragment: FullScreenPlayerFragment) : Function1<String, Unit> {
    override fun invoke(title: String) {
        val context = fragment.W()
        val params = ActionDialogParams(
            "remove_download_warning_dialog",
            context.getString(R.string.warning),
            fragment.t(arrayOf<Any>(title), R.string.delete_download_warning_message),
            context.getText(R.string.delete),
            context.getText(R.string.cancel),
            null,
            true,
            null
        )
        val dialog = ActionDialogFragment()
        // The parameters go into the dialog's arguments under the key params.
        dialog.withArgs("params" to params)
        dialog.g0(fragment.q(), "remove_download_warning_dialog")
    }
}
