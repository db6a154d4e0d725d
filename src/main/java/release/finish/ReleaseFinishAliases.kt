package release.finish

import app.base.BaseViewModel2
import app.catalog.SeriesEntry
import app.download.DownloadController
import app.download.usecase.ActiveDownloadsHolder
import app.error.SuccessResult
import app.playback4.IdFetcher
import app.playback4.ReleaseFeaturesLoader
import common.result.Result

/*
 * The names the end-of-book screen's files read declared members under.
 */

internal val SeriesEntry.id: String get() = seriesId

internal val SeriesEntry.index: Int? get() = releaseNumber

internal val ActiveDownloadsHolder.source: DownloadController get() = downloadController

/** Bytes of the release's downloaded files (the controller's getRelease), null when none are on disk. */
internal fun DownloadController.fetchSize(releaseId: String): Long? = getRelease(releaseId) as Long?

internal val SuccessResult.shouldClose: Boolean get() = isBlocking

internal suspend fun ReleaseFeaturesLoader.resolveAndStore(rating: Int, comment: String, releaseId: String): Result<Unit> =
    invoke(rating, comment, releaseId)

internal suspend fun IdFetcher.fetchId(releaseId: String): Result<Unit> = invoke(releaseId)

/** Runs [block] on the main thread, as navigation must. */
internal suspend fun ReleaseFinishViewModel.runInScope(block: suspend () -> Unit) = BaseViewModel2.runSuspend(block)
