package app.release.usecase

import app.navigation2.SessionNavigationHolder
import app.release.ReleaseRepositoryImpl

/**
 * What the My Books screens sync the users' book states (borrowed, purchased, reviewed, finished)
 * with: the session for the user id and the repository that fetches one list per filter. The fetch
 * itself runs in [FetchReleasesByContextsBody].
 */
class BookStatusRepository(
    val dispatchers: SessionNavigationHolder,
    val repository: ReleaseRepositoryImpl
)
