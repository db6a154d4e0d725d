/*
 * Forwards a click on the retry view to the fragment's screen view model retry handler.
 */
package presentation.editable

import android.view.View

internal class RetryClickListener(
    internal val fragment: ReleaseCollectionFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.screenViewModel.retryHandler.retry()
    }
}
