/*
 * Wraps either a NavigatorRegistry or a SessionStore in one untyped field. As a SessionSource, it
 * turns the store's session-state flow into a BrowseFlowSource.
 */
package app.navigation2

import app.session.BrowseFlowSource
import app.sessionstore.SessionSource
import app.sessionstore.SessionStore

// Holds either a navigator registry or a session store
class SessionNavigationHolder : SessionSource {
    val parkRegistry: Any

    constructor(ciceroneHolder: NavigatorRegistry) {
        parkRegistry = ciceroneHolder
    }

    constructor(sessionStore: SessionStore) {
        parkRegistry = sessionStore
    }

    override fun createNavigationState(): BrowseFlowSource {
        // The cast requires the SessionStore constructor; a holder built from a NavigatorRegistry
        // throws ClassCastException here.
        return BrowseFlowSource((parkRegistry as SessionStore).sessionState().flow)
    }
}
