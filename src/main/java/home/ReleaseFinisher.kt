package home

import app.actions.DaoHolder
import app.actions.DatabaseHolder
import app.data.dao.PostponedActionDao
import app.navigation2.SessionNavigationHolder
import app.playback.PlaybackErrorNotifier
import app.release.ReleaseRepositoryImpl
import app.releasegroup.UserReleaseGroupService
import kotlinx.coroutines.flow.first

/**
 * Marks a release the user finished playing as finished (stored first, then posted to the server's
 * "finished" list; a failed post is queued for the user-actions sync) and drops the user's postponed
 * FINISH_RELEASE action, so Home handles it once (FinishRelease).
 */
class ReleaseFinisher(
    private val groups: UserReleaseGroupService,
    private val sessions: SessionNavigationHolder,
    private val postponedActions: dagger.Lazy<PostponedActionDao>,
) {
    suspend fun finish(releaseId: String) {
        groups.deleteUserRelease(sessions.createNavigationState().first(), releaseId)
        PlaybackErrorNotifier(DaoHolder(DatabaseHolder(postponedActions.get())), sessions).finishRelease()
    }
}

/** Brings the user's positions up to date from the server (GET progresses) before a finished release is marked finished. */
class ProgressSync(private val releases: ReleaseRepositoryImpl, private val sessions: SessionNavigationHolder) {
    suspend fun sync() {
        sessions.createNavigationState().first()?.let { releases.refreshProgress(it) }
    }
}
