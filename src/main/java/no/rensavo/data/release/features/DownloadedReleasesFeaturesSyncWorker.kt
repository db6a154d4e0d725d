/*
 * Re-syncs offline-access rights for the current user's downloaded releases as a WorkManager
 * coroutine job. doWork takes the first value emitted by sessionRepository.createNavigationState()
 * as the user id and asks the download controller for that user's downloaded release ids. It then
 * passes those ids to the release repository with only the OFFLINE_ACCESS feature. A missing user
 * or an empty download list ends as success without any sync.
 */
package no.rensavo.data.release.features

import android.content.Context

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import app.catalog.FeatureType

import app.dispatch.LogHelper

import app.download.DownloadController

import kotlinx.coroutines.flow.first

import app.domain.ScopeVerifier


import app.sessionstore.SessionSource

class DownloadedReleasesFeaturesSyncWorker(
    context: Context,
    params: WorkerParameters,
    private val sessionRepository: SessionSource,
    private val downloadRepository: DownloadController,
    private val releaseRepository: ScopeVerifier,
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): ListenableWorker.Result {
        LogHelper.verbose(this, StartingLogMessage)
        val userId = sessionRepository.createNavigationState().first()
        if (userId == null) {
            LogHelper.verbose(this, SkipSyncLogMessage)
            return ListenableWorker.Result.success()
        }
        // takeIf turns an empty list into null, so no downloads takes the same early return as a
        // null list.
        val releaseIds = downloadRepository.getDownloadedReleaseIds(userId).takeIf(List<String>::isNotEmpty)
        if (releaseIds == null) {
            return ListenableWorker.Result.success()
        }
        return releaseRepository.syncReleaseAccess(
            releaseIds = releaseIds,
            userId = userId,
            features = listOf(FeatureType.OFFLINE_ACCESS),
        ).let { result ->
            when (result) {
                is common.result.Result.Success -> ListenableWorker.Result.success()
                is common.result.Result.Error -> ListenableWorker.Result.failure()
                null -> ListenableWorker.Result.success()
            }
        }
    }

    private object StartingLogMessage : () -> String {
        override fun invoke() = "Starting downloaded releases features worker"
    }

    private object SkipSyncLogMessage : () -> String {
        override fun invoke() = "Skipping synchronisation for downloaded releases features: userId = null"
    }
}
