package release.details

import app.action.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import bookmarks.BookmarkActions
import bookmarks.ObserveBookmarkCount
import app.error.ActorFetchFailure
import app.error.ConcurrentStreamingError
import app.error.ErrorResult
import app.error.SessionExpiredError
import app.error.SuccessResult
import app.event.ActorEventChannel
import app.error2.DataSourceError
import app.settings.ResourceFlags
import java.util.LinkedHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.livedata.anyOf
import app.livedata.combineLatest
import app.livedata.PairEmitAction
import kotlin.jvm.internal.Ref
import app.livedata.postUnit
import app.catalog.ActorRole
import app.catalog.DownloadStatus
import app.catalog.MediaInfo
import app.catalog.PlaybackItemType
import app.catalog.ReleaseSelectionCriteria
import app.navigation2.SessionNavigationHolder
import app.playback2.PlaybackItemLoader
import app.playback2.SessionPlaybackHolder
import app.download.usecase.PlaylistSyncer
import app.catalog.ActivePlaybackProgress
import app.playback2.PlayerRepository
import app.release.ReleaseRepositoryImpl
import app.display.ReleaseDisplayOptions
import kotlinx.coroutines.flow.flatMapLatest
import app.function.ScreenNavigator
import app.download.DownloadController
import app.dispatch.log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.SupervisorJob
import app.screen.ReleaseStateScreen
import app.screen.RouteDestination
import app.screen.FeatureDestinationProvider
import app.session2.LogoutCoordinator
import app.browse.ReleaseMediaInfo
import app.browse.ActorLoadResult
import time.toMillis
import app.catalog.Rating
import app.playback.progress.PlaybackController
import app.playback4.ReleaseFeaturesLoader
import app.playback4.SuspendingQuery
import app.playback4.IdFetcher
import settings.UpdateStreamOnlyOnWifiSettingUseCase
import settings.UpdateDownloadOnlyOnWifiSettingUseCase
import app.releasegroup.UserReleaseGroupService
import app.releasegroup.FinishedReleaseRemover
import app.releasegroup.WishlistReleaseRemover
import app.sync2.EventTrackingRepository
import app.tracking.EventSender
import app.tracking.TrackedEventSender
import app.screen.DestinationFactory
import app.screen.actorDestination
import app.screen.contributorsDestination
import app.screen.releaseDestination
import common.result.Result
import kotlinx.coroutines.flow.first
import rating.local.RatingRepository
import app.browse.PlaybackState
import app.catalog.PlaybackStates
import app.playback.progress.PlaybackStateDispatcher
import app.playback2.PlaybackStateByIdFlow
import kotlinx.coroutines.flow.map

/*
 * The page of one release. Its sources: the release as stored (fetched on opening, with the user's
 * access), the user's playback speed, and the player for Play/Sample.
 */
internal class ReleaseDetailsViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    val releaseNavigator: FeatureDestinationProvider,
    val featureRouter: ResourceFlags,
    val sessionLogout: LogoutCoordinator,
    val bookmarkActions: BookmarkActions,
    bookmarkSource: ObserveBookmarkCount,
    val sessions: SessionNavigationHolder,
    val playbackItemLoader: PlaybackItemLoader,
    val playbackController: PlaybackController,
    val groups: UserReleaseGroupService,
    val downloadRepository: DownloadController,
    userRatingSource: SuspendingQuery,
    val rateReleaseUseCase: ReleaseFeaturesLoader,
    val ratingRepository: RatingRepository,
    playerRepository: PlayerRepository,
    val releaseRepository: ReleaseRepositoryImpl,
    val shelfRepository: ReleaseBookshelves,
    val meteredStreamRepository: UpdateStreamOnlyOnWifiSettingUseCase,
    val meteredDownloadRepository: UpdateDownloadOnlyOnWifiSettingUseCase,
    playbackHolder: PlaybackStateDispatcher,
    sessionPlaybackHolder: SessionPlaybackHolder,
    val playlistSyncer: PlaylistSyncer,
    savedState: SavedStateHandle,
) : BaseViewModel2(eventTracker) {

    // The screen must be opened with a "release_id" String argument.
    val releaseId: String = BaseViewModel2.requireArgument(savedState, "release_id") as String

    val actorEvent = ActorEventChannel<Unit>()
    val playEvent = ActorEventChannel<Unit>()
    val bookshelfNameEvent = ActorEventChannel<String>()
    val actorResultEvent = ActorEventChannel<ActorLoadResult>()
    val progressEvent = ActorEventChannel<Pair<String, Float>>()
    val meteredNetworkEvent = ActorEventChannel<Unit>()
    val shareTextEvent = ActorEventChannel<String>()
    val urlEvent = ActorEventChannel<String>()
    val stopEvent = ActorEventChannel<PlaybackItemType>()
    val showDialogEvent = ActorEventChannel<Unit>()
    val retryEvent = ActorEventChannel<Unit>()
    val stopAction = ActorEventChannel<Unit>()

    val isLoading = MutableLiveData<Boolean>()
    val isError = MutableLiveData<Boolean>()
    val isDownloading = MutableLiveData<Boolean>()
    val isDownloaded = MutableLiveData<Boolean>()
    val isFavorite = MutableLiveData<Boolean>()
    val isSaved = MutableLiveData<Boolean>()
    val isShared = MutableLiveData<Boolean>()
    val isPlayable = MutableLiveData<Boolean>()
    val isAvailable = MutableLiveData<Boolean>()
    val isCollapsed = MutableLiveData<Boolean>()

    val isActionLoading: LiveData<Boolean> = anyOf(
        MutableLiveData<Boolean>(), MutableLiveData<Boolean>(),
        isDownloading, isDownloaded, isFavorite, isSaved, isShared,
        isError, isPlayable, isAvailable, isCollapsed,
    )

    val showsOffline = MutableLiveData<Boolean>(false)

    // Set while the user's own rating is fetched (FetchUserRating.kt).
    val isBusy = MutableLiveData<Boolean>()
    val ratingService = IdFetcher(ratingRepository, sessions)

    // Nothing is emitted until the release exists, because null releases are filtered out. Each
    // later emission pairs the newest release, as the signed-in user sees it, with the newest
    // playback speed.
    val releaseDetails: LiveData<ReleaseDetailsViewData> =
        combine(
            sessions.createNavigationState().flatMapLatest { userId -> releaseRepository.observeRelease(releaseId, ReleaseDisplayOptions(userId), ReleaseSelectionCriteria(includeMediaInfo = true, includeDownloadStatus = true, includeFinishedStatus = true, includePrice = true, includeRating = true, includeWishlistStatus = true, includeFavoriteStatus = true, includeFeatures = true, includeProtectionSupportedStatus = true)) }.filterNotNull(),
            playerRepository.playbackSpeed(),
            ::ReleaseDetailsViewData,
        )
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

    /** The series carousel under the page (ReleaseCarousels.kt). */
    val releaseSections: LiveData<List<ReleaseCarousel>> = releaseCarousels()

    // Only contributors with the AUTHOR role are listed, in the order the bundle gives them.
    val authorNames: LiveData<List<String>> =
        releaseDetails.map { details ->
            details.releaseBundle.actors
                .filter { it.role == ActorRole.AUTHOR }
                .map { it.actor.name }
        }

    /** The contributor sections under the page, one per role, with the actors' top releases (ReleaseCarousels.kt). */
    val relatedReleases: LiveData<List<app.browse.ReleaseSectionItem>> = contributorSections()

    fun navigateToActorDetails(actorId: String) {
        router.navigate(DestinationFactory.actorDestination(actorId))
    }

    /** The release's contributors in [role] (the authors section's navigation button). */
    fun navigateToActors(role: ActorRole) {
        router.navigate(DestinationFactory.contributorsDestination(releaseId, role))
    }

    val mediaInfo: LiveData<ReleaseMediaInfo?> = run {
        val playbackSpeed = playerRepository.playbackSpeed()
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)
        val currentPlayback = sessionPlaybackHolder()
            .filterNotNull()
            .asLiveData(Dispatchers.IO)

        // Keeps the latest value of each source and emits both together. One of them stays null
        // until its source first emits, so the pair can be half empty.
        val releaseWithPlayback = MediatorLiveData<Pair<ReleaseDetailsViewData?, ActivePlaybackProgress?>>()
        val latestRelease = Ref.ObjectRef<ReleaseDetailsViewData?>()
        val latestPlayback = Ref.ObjectRef<ActivePlaybackProgress?>()
        val emitBoth = PairEmitAction(releaseWithPlayback, latestRelease, latestPlayback)
        releaseWithPlayback.addSource(releaseDetails) { latestRelease.element = it; emitBoth() }
        releaseWithPlayback.addSource(currentPlayback) { latestPlayback.element = it; emitBoth() }

        // Live playback of this release wins over the progress stored with the release.
        val playbackInfo = releaseWithPlayback.map { (details, playback) ->
            val progress = details?.releaseBundle?.mediaInfo
            // With no current playback, the stored progress of the release decides the result.
            if (playback != null) {
                val item = playback.item
                // Live playback only counts when it belongs to this release. Playback of another
                // release falls through to the stored progress.
                if (item.releaseId == releaseId) {
                    // When the whole release is playing, only release-level position and duration
                    // are reported.
                    if (item.itemType == PlaybackItemType.RELEASE) {
                        return@map ReleaseMediaInfo.Some(
                            position = playback.absolutePositionMillis,
                            duration = toMillis(playback.totalDuration.toLong()),
                        )
                    }
                    // For any other item type, live position and duration come from playback,
                    // while the item fields come from the stored Timed progress. These stay null
                    // when the stored progress is not Timed.
                    val timed = progress as? MediaInfo.Timed
                    return@map ReleaseMediaInfo.Some(
                        position = playback.absolutePositionMillis,
                        duration = toMillis(playback.totalDuration.toLong()),
                        itemPosition = timed?.position?.let { toMillis(it) },
                        itemDuration = timed?.duration?.let { toMillis(it) },
                    )
                }
            }
            // A Timed progress fills the release fields only while the release is in progress.
            // Otherwise it fills only the item fields. Any other progress type yields null.
            when (progress) {
                is MediaInfo.Label -> ReleaseMediaInfo.Label(progress.label)
                is MediaInfo.Timed -> if ((progress.position ?: 0L) > 0L && details?.releaseBundle?.isFinished == false) {
                    ReleaseMediaInfo.Some(
                        position = progress.position?.let { toMillis(it) },
                        duration = progress.duration?.let { toMillis(it) },
                    )
                } else {
                    ReleaseMediaInfo.Some(
                        itemPosition = progress.position?.let { toMillis(it) },
                        itemDuration = progress.duration?.let { toMillis(it) },
                    )
                }
                else -> null
            }
        }

        // Only Some results carry the playback speed. A Label or null passes through unchanged.
        playbackInfo.combineLatest(playbackSpeed) { info, speed ->
            if (info is ReleaseMediaInfo.Some) {
                ReleaseMediaInfo.Some(info.position, info.duration, info.itemPosition, info.itemDuration, speed)
            } else {
                info
            }
        }.distinctUntilChanged()
    }

    val bookmarkCount: LiveData<Int> =
        bookmarkSource(releaseId)
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

    // The progress of this release's running download (0 while none runs).
    val downloadCount: LiveData<Int> =
        releaseDetails.map { it.releaseBundle.activeDownloadProgress ?: 0 }
            .distinctUntilChanged()

    // Null statuses are dropped, so observers keep the last known status.
    val downloadState: LiveData<DownloadStatus> =
        releaseDetails.map { it.releaseBundle.downloadStatus ?: DownloadStatus.NONE }
            .distinctUntilChanged()

    // Whether the player is playing this release now (the Play button's look).
    val activeState: LiveData<PlaybackState> =
        PlaybackStateByIdFlow(playbackHolder.observeState(), releaseId)
            .distinctUntilChanged()
            .map { state -> if (state in PlaybackStates.activeStates) PlaybackState.ACTIVE else PlaybackState.INACTIVE }
            .asLiveData(Dispatchers.IO)

    // Owned: the user has access to the whole release.
    val isOwned: LiveData<Boolean> =
        releaseDetails.map { it.releaseBundle.hasReleaseAccess }
            .distinctUntilChanged()

    var refreshJob: Job? = null
    var actionJob: Job? = null
    var downloadJob: Job? = null

    init {
        viewModelScope.launch(Dispatchers.IO) {
            playlistSyncer.sync()
        }
        // The release and the user's access to it are fetched on opening.
        refreshJob = viewModelScope.launch(Dispatchers.IO) {
            isLoading.postValue(true)
            try {
                val result = releaseRepository.fetchReleaseDetails(releaseId, sessions.createNavigationState().first())
                if (result is Result.Error) {
                    if (result.error is ActorFetchFailure) actorResultEvent.postValue(ActorLoadResult.Success(null)) else handleError(result.error)
                }
            } finally {
                isLoading.postValue(false)
            }
        }
        // The reviews section shows only when the release has reviews.
        fetchReviewAvailabilityStatus(releaseId)
        // The user's own rating, also when it was made elsewhere.
        fetchUserRating(releaseId)
    }

    // The first matching type wins, so the order of these checks decides which event is posted. A
    // SuccessResult only triggers a retry when it is retryable. Any other case goes to
    // handleError.
    suspend fun handleDownloadError(error: DataSourceError, itemType: PlaybackItemType) {
        if (error is SessionExpiredError) {
            stopEvent.postValue(itemType)
        } else if (error is ErrorResult) {
            showDialogEvent.postUnit()
        } else if (error is SuccessResult && error.isBlocking) {
            retryEvent.postUnit()
        } else if (error is ConcurrentStreamingError) {
            stopAction.postUnit()
        } else {
            handleError(error)
        }
    }

    override fun screenProperties(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        map.putAll(emptyMap())
        // Every tracked event from this screen carries the release id.
        map["release_id"] = releaseId
        return map
    }

    // Only one action runs at a time. A call made while the previous Job is still active is
    // dropped, not queued. Once that Job completes, the next call starts.
    fun launchAction(action: suspend () -> Unit) {
        val job = actionJob
        if (job != null && job.isActive) {
            return
        }
        actionJob = viewModelScope.launch(Dispatchers.IO) {
            action()
        }
    }

    fun download() {
        // Passing a new SupervisorJob replaces the scope's Job as parent, so this download is not
        // cancelled when viewModelScope is cancelled and can outlive the screen. Each call starts
        // another download and keeps only the newest Job in downloadJob.
        downloadJob = viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
            val result = downloadRepository.download(releaseId)
            if (result is Result.Error) {
                val error = result.error
                // A failure caused by cancellation is only logged, so the user sees no error for a
                // download they stopped.
                if (error.cause is CancellationException) {
                    log { "Download was interrupted by user" }
                } else if (error is SessionExpiredError) {
                    log { "Download was rejected due to metered network violation" }
                    meteredNetworkEvent.postUnit()
                } else {
                    handleError(error)
                }
            }
        }
    }

    // The signed-in user's own rating of this release (null for none, or for a guest).
    val ratingState: LiveData<Rating?> =
        userRatingSource(releaseId)
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

    fun navigateToRelease(releaseId: String) {
        router.navigate(DestinationFactory.releaseDestination(releaseId))
    }

    // Play plays the release the user has access to; Sample plays its preview.
    fun startPlayback() = launchAction(ToggleOrPlayJob(this))

    fun startPreview() = launchAction(TogglePreviewJob(this))

    // Play and Sample again once the user chose to stream on mobile data (ConfirmStreamContinuation.kt).
    fun toggleOrPlay() = startPlayback()
    fun togglePreview() = startPreview()

    // Buying opens the purchase dialog (the store decides, and refuses an unpaid charge).
    fun buyRelease() = urlEvent.postValue(releaseId)

    // The user's lists, under the names the first commit's toggle jobs call (AddToWishlistCoroutine,
    // RemoveFromWishlistJob, AddToFavoritesCoroutine, RemoveFromFavorites.kt, RemoveFromFinishedJob).
    val cartRepository = EventTrackingRepository(sessions, groups, eventTracker)
    val analyticsLogger = WishlistReleaseRemover(groups, sessions)
    val streamingRepository = TrackedEventSender(sessions, groups, eventTracker)
    val qualityRepository = EventSender(groups, sessions)
    val couponRepository = FinishedReleaseRemover(groups, sessions)

    // A guest is asked to log in first. Removing from favourites: RemoveFromFavorites.kt.
    fun addToWishlist() = launchAction { checkUserRoleAndExecute { AddToWishlistCoroutine(this).start() } }
    fun removeFromWishlist() = launchAction { checkUserRoleAndExecute(RemoveFromWishlistJob(this)) }
    fun addToFavorites() = launchAction { checkUserRoleAndExecute { AddToFavoritesCoroutine(this).start() } }
    fun addToFinished() = launchAction { checkUserRoleAndExecute { groups.deleteUserRelease(currentUserId(), releaseId) } }
    fun removeFromFinished() = launchAction { checkUserRoleAndExecute(RemoveFromFinishedJob(this)) }

    suspend fun currentUserId(): String? = sessions.createNavigationState().first()

    // The user's bookshelves: the sheet opens for a signed-in user; the release goes onto a chosen or
    // a new shelf, and the page then names the shelf.
    val bookshelvesEvent = ActorEventChannel<Unit>()
    val isAddingToNewBookshelf = MutableLiveData<Boolean>()
    fun openBookshelves() = launchAction { checkUserRoleAndExecute { bookshelvesEvent.postUnit() } }
    fun addToBookshelf(bookshelfName: String) = launchAction { AddToNewBookshelfCoroutine(this, bookshelfName).start() }
    fun handleBookshelfPositiveClick(bookshelfId: String) = AddToBookshelfCoroutine(this, bookshelfId).start()

    suspend fun loadBookshelfName(bookshelfId: String) {
        // If there is no stored group, no name event is posted.
        shelfRepository.name(bookshelfId)?.let { bookshelfNameEvent.postValue(it) }
    }

    // The quick rating: the stars without a note.
    fun rateRelease(rating: Int) = launchAction {
        checkUserRoleAndExecute {
            val result = rateReleaseUseCase(rating, null, releaseId)
            if (result is Result.Error) handleError(result.error)
        }
    }

    // The reviews of this release.
    fun openReleaseState() {
        router.navigate(RouteDestination(screen = ReleaseStateScreen(releaseId)))
    }
}

// The list services under the names the toggle jobs call them.
internal suspend fun EventTrackingRepository.addToWishlist(releaseId: String) = trackAndSave(releaseId)
internal suspend fun WishlistReleaseRemover.removeFromWishlist(releaseId: String) = remove(releaseId)
internal suspend fun TrackedEventSender.addToFavorites(releaseId: String) = sendTrackedEvent(releaseId)
internal suspend fun EventSender.remove(releaseId: String) = sendEvent(releaseId)
internal suspend fun FinishedReleaseRemover.saveProgress(releaseId: String) = remove(releaseId)
