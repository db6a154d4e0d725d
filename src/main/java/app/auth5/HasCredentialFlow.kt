package app.auth5

import app.auth3.OAuthCredential
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits whether each upstream credential carries a user id. */
class HasCredentialFlow(private val upstream: Flow<OAuthCredential?>) : Flow<Boolean> {
    /**
     * A non-null credential with a null userId maps to false. There is one output per upstream
     * value, repeats included.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect { collector.emit(it?.userId != null) }
}
