package app.sessionstore

import app.session.BrowseFlowSource

/** The signed-in user's id as a flow (null while nobody or a guest is signed in). */
interface SessionSource {
    fun createNavigationState(): BrowseFlowSource
}
