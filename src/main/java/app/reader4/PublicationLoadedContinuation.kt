/*
 * Captures the session options and publication id so that invoking it later opens a reading
 * session through the engine's event hub.
 */
package app.reader4

import com.telnetro.readingsystem.base.ReadingSessionOptions

internal class PublicationLoadedContinuation(
    private val engine: ReadingSystemEngineImpl,
    private val sessionOptions: ReadingSessionOptions,
    private val publicationId: String
) {

    suspend operator fun invoke() {
        engine.eventHub.openSession(sessionOptions, publicationId)
    }

}
