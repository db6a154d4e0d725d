package reader

import android.os.Bundle

/**
 * Lambda that navigates back to the previous screen when it receives a bundle.
 *
 * @property viewModel The [ReaderFragment] instance.
 */
class ReaderRestoreStateLambda(private val viewModel: ReaderFragment) : (Bundle?) -> Unit {
    /**
     * Invokes the lambda and navigates back to the previous screen.
     *
     * @param bundle Ignored.
     */
    override fun invoke(bundle: Bundle?) = viewModel.viewModel.goBack()
}
