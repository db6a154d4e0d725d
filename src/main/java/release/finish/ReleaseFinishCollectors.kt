package release.finish

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/*
 * The long-running collections the view model starts in init: each fetches what a section of the
 * end-of-book screen shows when the release (or its download) changes.
 */

/** More by the main author: the author's top releases, fetched for each main author the release has. */
internal suspend fun ReleaseFinishViewModel.collectRelease() =
    releaseFlow.map { it.mainAuthor?.id }.distinctUntilChanged().filterNotNull().collect { fetchActorTopReleases() }

/** Next in series: whether the next book of the release's series is available, fetched for each series entry. */
internal suspend fun ReleaseFinishViewModel.collectSeries() =
    releaseFlow.map { it.seriesEntry }.distinctUntilChanged().filterNotNull().collect { fetchNextReleaseAvailability() }

/** The size of the downloaded files, read again whenever the release's download status changes. */
internal suspend fun ReleaseFinishViewModel.collectDownloads() =
    mediaRepository.downloadController.observeRelease(releaseId).collect { DownloadedSizeLoader(this).load() }

/** The user's own rating of the release, fetched once (releaseLiveData then shows it). */
internal suspend fun ReleaseFinishViewModel.collectRating() = fetchUserReleaseRating()

/** No file tells what the playback collection fetched for this screen: nothing is left for it to do. */
internal suspend fun ReleaseFinishViewModel.collectPlayback() = Unit

/** No file tells what the review collection fetched for this screen: nothing is left for it to do. */
internal suspend fun ReleaseFinishViewModel.collectReview() = Unit

/** No file tells what the URL collection fetched for this screen: nothing is left for it to do. */
internal suspend fun ReleaseFinishViewModel.collectUrls() = Unit
