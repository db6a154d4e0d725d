package home

import android.os.Bundle
import app.consumption.ConcurrentConsumptionRemoteDataSource

class DownloadCancelAction(private val fragment: HomeFragment) : Function1<Bundle, Unit> {
    /**
     * Bundle unused; throws ClassCastException unless remote is a
     * ConcurrentConsumptionRemoteDataSource.
     */
    override fun invoke(bundle: Bundle) {
        (this.fragment.viewModel.postponedRepository.remote as ConcurrentConsumptionRemoteDataSource).errorOperator.cancel()
    }
}
