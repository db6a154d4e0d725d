/*
 * Click listener that forwards a row's full release bundle to the adapter's onItemActionClick
 * handler.
 */
package app.mybooks

import android.view.View
import app.catalog.ReleaseBundle

class ItemActionClickAction(
    private val adapter: RecentReleaseAdapter,
    private val bundle: ReleaseBundle
) : Function1<View, Unit> {
    /**
     * Passes the whole bundle on.
     */
    override fun invoke(it: View) = adapter.onItemActionClick.invoke(bundle).run { Unit }
}
