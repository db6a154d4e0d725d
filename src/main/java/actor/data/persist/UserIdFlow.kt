/*
 * Maps a flow of optional credentials to their user ids; a null credential emits null.
 */
package actor.data.persist

import app.auth3.OAuthCredential
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UserIdFlow(
    private val source: Flow<OAuthCredential?>,
) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(UserIdMapCollector(collector))
    }

    class UserIdMapCollector(
        private val collector: FlowCollector<String?>,
    ) : FlowCollector<OAuthCredential?> {

        /**
         * Forwards every value at once, without filtering out repeated ids.
         */
        override suspend fun emit(value: OAuthCredential?) {
            collector.emit(value?.userId)
        }
    }
}
