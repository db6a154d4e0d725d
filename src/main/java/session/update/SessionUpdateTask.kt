/*
 * A Runnable that passes its stored SessionState to the SessionListener's accept on each run.
 */
package session.update

import listener.SessionListener
import session.SessionState

class SessionUpdateTask(
    val onSessionUpdate: SessionListener,
    val state: SessionState,
) : Runnable {

    override fun run() {
        onSessionUpdate.accept(state)
    }

}
