/*
 * Drops records for the excluded release, then groups the remaining top-release records by actor
 * id, keeping their input order.
 */
package actor.data.persist

import app.entity.ActorTopReleaseRecord

class GroupActorsLambda(
    private val excludedId: String
) {

    fun invoke(data: List<ActorTopReleaseRecord>): Map<String, List<ActorTopReleaseRecord>> {
        return data.filter { record -> record.release.releaseId != excludedId }
            .groupBy { record -> record.actorId }
    }
}
