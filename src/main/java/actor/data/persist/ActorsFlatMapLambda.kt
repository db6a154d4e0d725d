/*
 * Supplies the body of a flatMap-style step: for a release id it forwards the DAO's actor flow for
 * that release, and for a null id it emits a single empty list.
 */
package actor.data.persist

import app.entity.ReleaseActorRecord
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

class ActorsFlatMapLambda(
    private val repository: ActorRepository,
    private val actorId: String
) {

    suspend fun invoke(
        collector: FlowCollector<List<ReleaseActorRecord>>,
        releaseId: String?,
    ) {
        val resultFlow = if (releaseId != null) {
            repository.actorDao.actorFlow(actorId, releaseId)
        } else {
            flowOf(emptyList<ReleaseActorRecord>())
        }
        collector.emitAll(resultFlow)
    }
}
