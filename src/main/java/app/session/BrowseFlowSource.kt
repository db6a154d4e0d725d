package app.session

import kotlinx.coroutines.flow.Flow

/**
 * The signed-in user's id as a flow (null while nobody or a guest is signed in): the per-user
 * queries follow it, so they switch with the user.
 */
class BrowseFlowSource(source: Flow<String?>) : Flow<String?> by source
