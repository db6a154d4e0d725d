package home

import app.actions.DaoHolder
import app.actions.DatabaseHolder
import app.data.dao.PostponedActionDao
import app.navigation2.SessionNavigationHolder
import app.playback.PlaybackErrorNotifier
import app.release.ReleaseRepositoryImpl
import app.release.usecase.ProgressSubmitter
import kotlinx.coroutines.flow.first

/**
 * Marks a release the user finished playing as finished through the first commit's finish step
 * (ProgressSubmitter: tracks the finish, stores the release as finished, then posts it to the server's
 * "finished" list; a failed post is queued for the user-actions sync) and drops the user's postponed
 * FINISH_RELEASE action, so Home handles it once (FinishRelease).
 */
class ReleaseFinisher(
    private val submitter: ProgressSubmitter,
    private val sessions: SessionNavigationHolder,
    private val postponedActions: dagger.Lazy<PostponedActionDao>,
) {
    suspend fun finish(releaseId: String) {
        submitter.submitProgress(releaseId)
        PlaybackErrorNotifier(DaoHolder(DatabaseHolder(postponedActions.get())), sessions).finishRelease()
    }
}

/** Brings the user's positions up to date from the server (GET progresses) before a finished release is marked finished. */
class ProgressSync(private val releases: ReleaseRepositoryImpl, private val sessions: SessionNavigationHolder) {
    suspend fun sync() {
        sessions.createNavigationState().first()?.let { releases.refreshProgress(it) }
    }
}
