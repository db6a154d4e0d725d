/*
 * Handles a button click according to an integer type code. Code 0 dismisses the reader contents
 * sheet. Any other code launches PurchaseReleaseCoroutine in the release-purchase dialog's view
 * model scope.
 */
package app.reader.toc

import actiondialog.AbstractDialogFragment
import android.view.View
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import purchase.PurchaseReleaseCoroutine
import purchase.ReleasePurchaseDialogFragment

internal class ReaderClickListener(
    private val target: AbstractDialogFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        with(target) {
            when (type) {
                // The target must match the type code, or this cast throws ClassCastException.
                0 -> with(this@ReaderClickListener.target as ReaderContentDialogFragment) {
                    dismiss()
                }
                else -> with(this@ReaderClickListener.target as ReleasePurchaseDialogFragment) {
                    // Runs on Dispatchers.IO, and viewModelScope cancels it when the view model is
                    // cleared.
                    viewModel.viewModelScope.launch(
                        Dispatchers.IO,
                        block = PurchaseReleaseCoroutine(viewModel)
                    )
                }
            }
        }
    }
}
