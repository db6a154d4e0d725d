/*
 * Combines six upstream flows into one stream of ReleaseDetailsActorBundle values. A new bundle is
 * built each time any source emits, once every source has emitted at least once. Each bundle maps
 * every actor's top releases into release bundles and merges actor records with their images into
 * profiles. Each profile is then paired with its list of releases.
 */
package actor.data.persist

import app.catalog.ReleaseDetailsActorBundle
import app.entity.ActorTopReleaseRecord
import app.entity.ImageEntity
import app.entity.ReleaseActorRecord
import app.mapping.AccessFactory
import app.mapping.ProfilesMergeFunction
import app.mapping.ReleaseEntityMappingContainer
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

class ActorsCombinedFlow(
    private val flows: Array<Flow<Any>>,
) : Flow<ReleaseDetailsActorBundle> {

    override suspend fun collect(collector: FlowCollector<ReleaseDetailsActorBundle>) {
        // The flows array must be in the same order as the casts below: actors, images, top
        // releases, release actors, release images and finished release ids. Any other order fails
        // at runtime with a ClassCastException.
        combineTransform<Any, ReleaseDetailsActorBundle>(*flows) { values ->

            val actors = values[0] as List<ReleaseActorRecord>
            val images = values[1] as Map<String, List<ImageEntity>>
            val topReleases = values[2] as Map<String, List<ActorTopReleaseRecord>>
            val actorReleases = values[3] as Map<String, List<ReleaseActorRecord>>
            val actorReleaseImages = values[4] as Map<String, List<ImageEntity>>
            val finishedReleases = values[5] as List<String>

            val releaseContainer = ReleaseEntityMappingContainer(
                images = actorReleaseImages,
                actors = actorReleases,
                finishedReleases = finishedReleases
            )

            val releaseMap = topReleases.mapValues { (_, releases) ->
                releases.map { rel -> AccessFactory.releaseBundleMapper(rel.release, releaseContainer) }
            }

            val merged = ProfilesMergeFunction(AccessFactory.profileKeyMapper).invoke(actors, images)
            // A profile whose actorId has no entry in releaseMap is kept and gets an empty list.
            val axisBuilder = merged.associateWith { profile ->
                releaseMap[profile.actor.actorId].orEmpty()
            }

            emit(ReleaseDetailsActorBundle(axisBuilder))
        }.collect(collector)
    }
}
