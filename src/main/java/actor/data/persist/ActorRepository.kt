package actor.data.persist

/** The actor repository, as the actor fetch's steps name it. */
typealias ActorRepository = no.rensavo.data.actor.BeatActorRepository
