package app.mybooks

import android.view.View
import app.catalog.ReleaseBundle

class ItemClickAction(
    private val adapter: RecentReleaseAdapter,
    private val bundle: ReleaseBundle
) : Function1<View, Unit> {
    /**
     * Passes only the release id on and discards the handler's result.
     */
    override fun invoke(it: View) = adapter.onItemClick.invoke(bundle.release.id).run { Unit }
}
