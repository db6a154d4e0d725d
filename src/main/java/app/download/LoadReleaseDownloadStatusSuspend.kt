/*
 * Collects a release's download status into the given collector: observed banner groups for the
 * user are mapped by LoadReleaseDownloadStatusTrackIdsLambda, and repeated equal results are
 * suppressed.
 */
package app.download

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

// Emits null while no user is signed in
suspend internal fun DownloadLocalDataSource.LoadReleaseDownloadStatusSuspend(collector: FlowCollector<Any?>, userId: String?, releaseId: String) =
        (userId?.let {
            dao.observeBannerGroups(releaseId, it).map(List<NorleRel>::LoadReleaseDownloadStatusTrackIdsLambda).distinctUntilChanged()
        } ?: flowOf(null))
                .let{ it.collect(collector)}
