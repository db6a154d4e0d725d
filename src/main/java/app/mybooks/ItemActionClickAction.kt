package app.mybooks

import android.view.View
import app.catalog.ReleaseBundle

class ItemActionClickAction(
    private val adapter: RecentReleaseAdapter,
    private val bundle: ReleaseBundle
) : Function1<View, Unit> {
    /**
     * Passes only the release id on, not the bundle.
     */
    override fun invoke(it: View) = adapter.onItemActionClick.invoke(bundle.release.id).run { Unit }
}
