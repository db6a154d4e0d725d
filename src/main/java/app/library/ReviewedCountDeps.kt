package app.library

import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl

/**
 * What the My Books dashboard counts the user's reviewed releases with: the session (the signed-in
 * user's id) and the repository whose local DAO holds the count.
 */
class ReviewedCountDeps(
    val preferenceStore: SessionNavigationHolder,
    val repository: ReleaseRepositoryImpl
)
