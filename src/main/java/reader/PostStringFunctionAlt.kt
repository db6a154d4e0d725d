/*
 * Function adapter that posts each given string unchanged to the wrapped event channel.
 */
package reader

import app.event.ActorEventChannel

class PostStringFunctionAlt(
    private val receiver: ActorEventChannel<String>
) : (String) -> Unit {
    override fun invoke(p1: String) {
        receiver.postValue(p1)
    }
}
