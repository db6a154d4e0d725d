package home

import android.os.Bundle
import app.consumption.ConcurrentConsumptionRemoteDataSource

class DownloadCancelAction2(private val fragment: HomeFragment) : Function1<Bundle, Unit> {
    /**
     * Same cancel as DownloadCancelAction; the cast fails for any other remote type.
     */
    override fun invoke(bundle: Bundle) {
        (this.fragment.viewModel.postponedRepository.remote as ConcurrentConsumptionRemoteDataSource).errorOperator.cancel()
    }
}
