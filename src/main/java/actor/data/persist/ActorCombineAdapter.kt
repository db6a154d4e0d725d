/*
 * Wraps a plain two-argument function so callers can invoke it as a suspending operator.
 */
package actor.data.persist

import app.entity.ActorEntity

class ActorCombineAdapter(
    private val receiver: (ActorEntity, List<Any>) -> Any?
) {

    suspend operator fun invoke(actor: ActorEntity, list: List<Any>): Any? {
        return receiver.invoke(actor, list)
    }
}
