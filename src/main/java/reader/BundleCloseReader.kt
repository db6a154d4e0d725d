/*
 * Bundle callback that ignores its argument and makes the view model go back.
 */
package reader

import android.os.Bundle

class BundleCloseReader(
    private val fragment: ReaderFragment
) : (Bundle?) -> Unit {
    override fun invoke(p1: Bundle?) {
        fragment.viewModel.goBack()
    }
}
