/*
 * Turns a flow of credit lists keyed by release id into a flow of author text for one release.
 * Each upstream map produces exactly one downstream value, via AuthorNamesCollector. The value is
 * null when the map has no entry for the release.
 */
package app.sharecard

import app.entity.ActorCredit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthorNamesFlow(
    val dataFlow: Flow<Map<String, List<ActorCredit>>>,
    val releaseId: String
) : Flow<String?> {
    override suspend fun collect(
        collector: FlowCollector<String?>
    ) {
        dataFlow.collect(
            collector = AuthorNamesCollector(
                downstream = collector,
                releaseId = releaseId
            ),
        )
    }

    class AuthorNamesCollector(
        val downstream: FlowCollector<String?>,
        val releaseId: String
    ) : FlowCollector<Map<String, List<ActorCredit>>> {
        override suspend fun emit(
            value: Map<String, List<ActorCredit>>
        ) {
            val actorCredits = value[releaseId]

            // Only credits whose role is "author" are kept, joined with the default ", "
            // separator. A release that is present but has no authors yields an empty string, not
            // null.
            val authors = actorCredits
                ?.filter { it.role == "author" }
                ?.joinToString(transform = AuthorNameSelector)

            downstream.emit(
                value = authors,
            )
        }
    }
}
