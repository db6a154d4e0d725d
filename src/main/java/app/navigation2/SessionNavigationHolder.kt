package app.navigation2

import app.session.BrowseFlowSource
import app.sessionstore.SessionSource
import app.sessionstore.SessionStore

// Holds either a navigator registry or a session store
class SessionNavigationHolder : SessionSource {
    /**
     * Holds a NavigatorRegistry or a SessionStore, depending on which constructor ran.
     */
    val holder: Any

    constructor(ciceroneHolder: NavigatorRegistry) {
        holder = ciceroneHolder
    }

    constructor(sessionStore: SessionStore) {
        holder = sessionStore
    }

    /**
     * Only valid when built from a SessionStore; for a NavigatorRegistry the cast throws
     * ClassCastException.
     */
    fun createNavigationState(): BrowseFlowSource {
        return BrowseFlowSource((holder as SessionStore).sessionState().flow)
    }
}
