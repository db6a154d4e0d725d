package app.update

import app.navigation2.SessionNavigationHolder
import app.releasegroup.ReleaseGroupLocalDataSource

/** What the dashboard's bookshelf cards read: the signed-in user and the user's stored release groups. */
class UpdateDeps(
    val preferenceStore: SessionNavigationHolder,
    val service: ReleaseGroupLocalDataSource
)
