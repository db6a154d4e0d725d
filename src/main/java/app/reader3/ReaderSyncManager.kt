/*
 * Decides whether the reader may open a release, and keeps the reader's access flag and last-read
 * submission in step with the stored access statuses. Most methods read the current user as the
 * first value of sessionNavigationHolder's navigation state flow. With that user they query
 * releaseRepository for the "online_access" and "offline_access" statuses, or downloadRepository
 * for a release's download status. observeState turns the reader's publication state into a flow
 * of the matching release bundle, and both refresh methods take one value of it to decide whether
 * to call updateAccessFlag(true). The class keeps no mutable state of its own; results go out
 * through releaseRepository.syncReleaseAccess and the readerStateOperator callbacks.
 */
package app.reader3

import app.catalog.ReaderAccount
import app.catalog.ReleaseBundle
import app.catalog.DownloadStatus
import app.catalog.ReaderItemConfig
import app.download.DownloadRepository2
import app.playback.PlaybackErrorNotifier
import app.dispatch.LogHelper
import app.release.ReleaseRepositoryImpl
import app.reader.ReaderItemTag
import app.navigation2.SessionNavigationHolder
import app.playback2.SessionPlaybackHolder
import app.reader2.ReaderResourceProvider
import app.error.SessionExpiredError
import app.catalog.LoadState
import app.catalog.ReleaseSelectionCriteria
import app.entity.StreamContextEntity
import connectivity.ConnectivityStateResolver
import common.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * 阅读器同步管理器 - 处理在线/离线模式切换和状态同步
 */
class ReaderSyncManager(
    private val readerStateOperator: ReaderCallbacks,
    private val sessionNavigationHolder: SessionNavigationHolder,
    private val readerResourceProvider: ReaderResourceProvider,
    private val releaseRepository: ReleaseRepositoryImpl,
    private val readerStateDispatcher: ReaderStateFlows,
    private val downloadRepository: DownloadRepository2,
    private val sessionPlaybackHolder: SessionPlaybackHolder,
    private val connectivityStateResolver: ConnectivityStateResolver,
    private val playbackErrorNotifier: PlaybackErrorNotifier
) {

    /**
     * 发布未下载完成、会话标志为 true 且网络可用时返回 true
     */
    suspend fun checkOnlineAccess(releaseId: String): Boolean {
        val releaseFlow = downloadRepository.findRelease(sessionNavigationHolder.createNavigationState(), releaseId)
        // firstOrNull gives null for an empty flow, and null counts as not downloaded.
        val status = releaseFlow.firstOrNull()
        // A completed download returns false before the setting or the network is checked.
        if (status == DownloadStatus.COMPLETED) return false

        // The value comes from streamOnlyOnWifi(), so the result is true only when that value is
        // true and connectivityStateResolver.isEnabled() is also true.
        val sessionExpired = sessionPlaybackHolder.sessionStore.streamOnlyOnWifi().value.first()
        return sessionExpired && connectivityStateResolver.isEnabled()
    }

    /**
     * 观察阅读器状态变化
     */
    fun observeState(): Flow<ReleaseBundle?> =
        readerStateDispatcher.publicationState
            .map { (it as LoadState?)?.tag?.releaseId }
            .flatMapLatest { releaseId -> releaseId?.let { releaseRepository.observeRelease(it, ReleaseSelectionCriteria()) } ?: flowOf(null) }

    /**
     * 条件性同步阅读器状态
     */
    suspend fun syncReaderState(releaseId: String, widePageMode: Boolean, errorMessage: ReaderAccount): Result<ReaderItemConfig> {
        // A true result ends the call here with a SessionExpiredError, so the resource provider
        // and the access sync are never called.
        if (checkOnlineAccess(releaseId)) {
            return Result.Error(SessionExpiredError())
        }

        // first() throws NoSuchElementException if the navigation state flow completes without
        // emitting.
        val currentUser = sessionNavigationHolder.createNavigationState().first()
        val result = readerResourceProvider.provideReaderResource(currentUser, releaseId, widePageMode, errorMessage)
        // Access is synced for this one release only after the provider succeeds, and the sync
        // result is ignored; a failed result is returned unchanged and triggers no sync.
        if (result is Result.Success) {
            releaseRepository.syncReleaseAccess(listOf(releaseId), currentUser)
        }
        return result
    }

    /**
     * 当前发布仅有离线访问权限时重置访问标志
     */
    suspend fun refreshOnlineAccess() {
        // Takes one snapshot of observeState; with no current bundle, or a release without an id,
        // the call ends silently.
        val bundle = observeState().firstOrNull() ?: return
        val releaseId = bundle.release.id ?: return
        // Example: online_access disabled and offline_access enabled make the check true, so the
        // flag is set to true; any other combination leaves it untouched.
        if (hasOnlineAndOfflineAccess(releaseId)) {
            LogHelper.info(this, ResetAfterAllRemovalMessage)
            updateAccessFlag(true)
        }
    }

    /**
     * 指定发布为当前发布且仅有离线访问权限时重置访问标志
     */
    suspend fun refreshAccessFor(releaseId: String) {
        val bundle = observeState().firstOrNull()
        // A null bundle never matches, because releaseId is non-null, so nothing is reset unless
        // the given release is the one open in the reader.
        if (bundle?.release?.id != releaseId) return
        if (hasOnlineAndOfflineAccess(releaseId)) {
            LogHelper.info(this, ResetAfterRemovalMessage)
            updateAccessFlag(true)
        }
    }

    /**
     * 更新下载模式标志
     */
    fun updateAccessFlag(newDownloadMode: Boolean) {
        // The flag goes straight to readerStateOperator.setVisible and is not stored here.
        readerStateOperator.setVisible(newDownloadMode)
    }

    /**
     * 检查是否仅有离线访问权限（在线访问关闭且离线访问开启）
     */
    suspend fun hasOnlineAndOfflineAccess(releaseId: String): Boolean {
        // With no current user both statuses stay null, and the method returns false.
        val currentUser = sessionNavigationHolder.createNavigationState().firstOrNull()
        val onlineStatus = currentUser?.let { releaseRepository.getReleaseStatus(releaseId, it, "online_access") }?.enabled
        val offlineStatus = currentUser?.let { releaseRepository.getReleaseStatus(releaseId, it, "offline_access") }?.enabled

        // This equals onlineStatus == false && offlineStatus == true; a missing status never
        // matches, so online null with offline true gives false.
        return !(onlineStatus != false || offlineStatus != true)
    }

    /**
     * 准备并提交最后一本已阅读的下载
     */
    suspend fun synchronizeState() {
        LogHelper.info(this, SubmittingLastReadReleaseMessage)

        val navigationState = sessionNavigationHolder.createNavigationState()
        // first() throws if the flow is empty; the same navigationState flow is passed again to
        // findRelease below.
        val currentUser = navigationState.first()

        // 先获取 releaseId，再获取依赖它的值
        val currentRelease = releaseRepository.fetchReleaseId(currentUser)

        // A null release leaves the fragment null, and a null user or fragment leaves the pending
        // action null.
        val currentFragment = currentRelease?.let { readerResourceProvider.fetchTrackList(it) }
        val pendingPlaybackAction = if (currentUser != null && currentFragment != null) {
            // The loaded entity is cast to StreamContextEntity and only its context is kept; a
            // missing row gives a null action, and the tag can still be built with it.
            playbackErrorNotifier.streamContextDao.loadStreamContext(currentUser, currentFragment)
                ?.let { (it as StreamContextEntity).context }
        } else {
            null
        }

        // The access checks run only when both release and user exist; otherwise they are skipped,
        // the tag below is null and SubmitFailedMessage is logged.
        if (currentRelease != null && currentUser != null) {
            var onlineAccess = releaseRepository.getReleaseStatus(currentRelease, currentUser, "online_access")
            var offlineAccess = releaseRepository.getReleaseStatus(currentRelease, currentUser, "offline_access")

            // 访问状态缺失时先同步，成功后重新读取
            if (onlineAccess == null || offlineAccess == null) {
                // If the sync fails, the statuses keep their null values and the check below stops
                // the submission.
                val syncResult = releaseRepository.syncReleaseAccess(listOf(currentRelease), currentUser)
                if (syncResult is Result.Success) {
                    onlineAccess = releaseRepository.getReleaseStatus(currentRelease, currentUser, "online_access")
                    offlineAccess = releaseRepository.getReleaseStatus(currentRelease, currentUser, "offline_access")
                }
            }

            // A release counts as downloaded only when its first download status is COMPLETED.
            val isDownloaded = downloadRepository.findRelease(navigationState, currentRelease).firstOrNull() == DownloadStatus.COMPLETED
            val onlineStatus = onlineAccess?.enabled
            val offlineStatus = offlineAccess?.enabled

            // Statuses still missing after the sync attempt end the method with an error log and
            // no submission.
            if (onlineStatus == null || offlineStatus == null) {
                LogHelper.error(this, UnableToSubmitReleaseMessage)
                return
            }

            // Example: not downloaded, online disabled and offline enabled means the submission is
            // skipped; the same statuses with a completed download still submit.
            if (!isDownloaded && onlineStatus == false && offlineStatus == true) {
                LogHelper.info(this, SkipLastReadSubmitMessage)
                return
            }
        }

        val readerItemTag = if (currentUser != null && currentRelease != null && currentFragment != null) {
            ReaderItemTag(
                currentUser,
                currentRelease,
                currentFragment,
                pendingPlaybackAction
            )
        } else {
            null
        }

        // Only a complete tag reaches onPublicationChanged; a null user, release or fragment logs
        // SubmitFailedMessage instead.
        if (readerItemTag != null) {
            readerStateOperator.onPublicationChanged(readerItemTag)
        } else {
            LogHelper.error(this, SubmitFailedMessage)
        }
    }
}
