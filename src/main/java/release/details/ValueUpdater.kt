/*
 * Feeds the series adapter from a SeriesBundle. A non-null bundle is converted with
 * AgentIdCounter.idOf before submitList, and a null bundle submits null instead.
 */
package release.details

import app.catalog.SeriesBundle
import app.ids.AgentIdCounter
import kotlin.jvm.internal.FunctionReferenceImpl

class ValueUpdater(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<SeriesBundle?, Unit> {

    override fun invoke(it: SeriesBundle?) {
        val fragment = receiver as ReleaseDetailsFragment2
        fragment.seriesAdapter.submitList(if (it != null) AgentIdCounter.idOf(it) else null)
    }
}
