package holder

import no.rensavo.data.actor.BeatActorRepository

/** Gives the contributors list its actor repository. */
class ActorRepositoryHolder(val repository: BeatActorRepository)
