package analytics

import app.privacy.ConsentHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * The user's analytics consent as the privacy gate last gave it: true when the "analytics" purpose
 * is allowed. Nothing is emitted before the gate has run.
 */
class EventQueue(consentHolder: ConsentHolder) {
    val consent: Flow<Boolean> = consentHolder.state.filterNotNull().map { it.isCustomPurposeAllowed("analytics") }
}
