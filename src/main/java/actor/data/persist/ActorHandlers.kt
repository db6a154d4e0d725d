package actor.data.persist

import app.catalog.Actor
import app.catalog.Bio
import app.mapping.AccessFactory
import no.rensavo.data.common.model.dto.SingleActorBioDto
import no.rensavo.data.common.model.dto.SingleActorResultDto

/** Maps the answer of GET artists/{id} to the actor (with its images by width, no bio yet). */
class ActorInfoHandler : (SingleActorResultDto) -> Actor {
    override fun invoke(result: SingleActorResultDto): Actor = AccessFactory.atomActorMapper(result.actor)
}

/** Maps the answer of GET artists/{id}/bio to the actor's bio. */
class ActorBioHandler : (SingleActorBioDto) -> Bio {
    override fun invoke(result: SingleActorBioDto): Bio = AccessFactory.atomActorBioMapper(result)
}
