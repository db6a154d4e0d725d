package home

import android.os.Bundle
import app.consumption.ConcurrentConsumptionRemoteDataSource

class DownloadCancelAction(private val fragment: HomeFragment) : Function1<Bundle, Unit> {
    /**
     * Bundle unused; clears the concurrent-consumption violation once the user closed its dialog,
     * so the next violation shows it again.
     */
    override fun invoke(bundle: Bundle) {
        this.fragment.viewModel.consumptionRepository.consumptionErrorOperator.resetError()
    }
}
