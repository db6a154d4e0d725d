/*
 * On each unit event, builds and shows a warning dialog about playing a metered download, with
 * continue and not-now buttons, tagged metered_download_warning_dialog.
 */
package app.player

import no.rensavo.presentation.player.FullScreenPlayerFragment
import actiondialog.ActionDialogFragment
import no.rensavo.R

internal class ShowMeteredDownloadWarningLambda(private val fragment: FullScreenPlayerFragment) : Function1<Unit, Unit> {
    override fun invoke(event: Unit) {
        // requireContext throws if the fragment is not attached.
        ActionDialogFragment.Builder(fragment.requireContext()).apply {
            setTitle(R.string.warning)
            setMessage(R.string.item_play_metered_download_warning)
            setPositiveButtonText(R.string.continue_)
            setNegativeButtonText(R.string.not_now)
            show(fragment.parentFragmentManager, "metered_download_warning_dialog")
        }
    }
}
