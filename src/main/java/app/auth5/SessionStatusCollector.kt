/*
 * Forwards true downstream for each non-null credential and false for null, one value per
 * emission.
 */
package app.auth5

import app.auth3.OAuthCredential
import kotlinx.coroutines.flow.FlowCollector

class SessionStatusCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<OAuthCredential?> {
    override suspend fun emit(value: OAuthCredential?) = downstream.emit(value != null)
}
