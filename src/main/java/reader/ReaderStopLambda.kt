package reader

import android.os.Bundle
import app.consumption.ConcurrentConsumptionRemoteDataSource

/**
 * Lambda that clears the dispose bag of the concurrent consumption data source and navigates
 * back to the previous screen when it receives a bundle.
 *
 * @property viewModel The [ReaderFragment] instance.
 */
class ReaderStopLambda(private val viewModel: ReaderFragment) : (Bundle?) -> Unit {
    /**
     * Invokes the lambda.
     *
     * Clears the dispose bag to release resources, then navigates back to the previous screen.
     *
     * @param bundle Ignored.
     */
    override fun invoke(bundle: Bundle?) = viewModel.readerViewModel.run {
        (consumptionRepository.remoteDataSource as ConcurrentConsumptionRemoteDataSource).disposeBag.clear()
        // Runs only after the dispose bag is cleared; if the cast above throws ClassCastException,
        // goBack is never reached.
        goBack()
    }
}
