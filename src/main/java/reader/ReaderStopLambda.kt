package reader

import android.os.Bundle

/**
 * Lambda that resets the concurrent consumption error and navigates
 * back to the previous screen when it receives a bundle.
 *
 * @property viewModel The [ReaderFragment] instance.
 */
class ReaderStopLambda(private val viewModel: ReaderFragment) : (Bundle?) -> Unit {
    /**
     * Invokes the lambda.
     *
     * Resets the concurrent consumption error, then navigates back to the previous screen.
     *
     * @param bundle Ignored.
     */
    override fun invoke(bundle: Bundle?) = viewModel.viewModel.run {
        errorSource.consumptionErrorOperator.resetError()
        // Runs only after the error is reset.
        goBack()
    }
}
