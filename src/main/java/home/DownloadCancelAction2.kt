/*
 * Ignores its Bundle and clears the current consumption error through the consumption repository's
 * error operator.
 */
package home

import android.os.Bundle
import app.consumption.ConcurrentConsumptionRemoteDataSource

class DownloadCancelAction2(private val fragment: HomeFragment) : Function1<Bundle, Unit> {
    /**
     * Same reset as DownloadCancelAction.
     */
    override fun invoke(bundle: Bundle) {
        this.fragment.viewModel.consumptionRepository.consumptionErrorOperator.resetError()
    }
}
