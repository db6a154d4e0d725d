/*
 * Backs the my-books dashboard with LiveData for per-category release counts, release-group cards,
 * per-user feature switches and a balance value, plus suspend refresh calls that reload that data.
 * The count and card streams share one pattern: each emission of a preference store's
 * createNavigationState flow restarts a loader through transformLatest, repeats are dropped, and
 * the flow is collected on Dispatchers.IO while the LiveData has active observers. Each refresh
 * call raises its own loading flag and clears it in finally, and isLoading merges those flags.
 * Cards and banner depend on featureRouter.crashReporting, while balances and purchases depend on
 * featureRouter.offlineMode.
 */
package app.mybooks

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.action.EventTracker
import app.catalog.LibraryFilter
import app.error.AuthError
import app.catalog.ReleaseGroupMetaData
import app.function.ScreenNavigator
import app.library.BookFilterUseCase
import app.library.BorrowedCountDeps
import app.library.DownloadedCountDeps
import app.library.FavoriteCountDeps
import app.library.FinishedCountDeps
import app.library.PurchasedCountDeps
import app.library.ReviewedCountDeps
import app.livedata.anyOf
import app.navigation.container.NavContainerStateDispatcher
import app.playback2.ActiveItemIdUseCase
import app.playback2.PlaybackItemLoader
import app.playback2.PlaybackStateUseCase
import app.release.usecase.BookStatusRepository
import app.release.usecase.FetchReleasesByContextsBody
import app.release.usecase.PlaybackStateSynchronizer
import app.release.usecase.ReleaseMapCache
import app.releasegroup.BorrowedReleasesCountLoader
import app.releasegroup.DownloadedReleaseCountLoader
import app.releasegroup.FavoriteReleasesCountLoader
import app.releasegroup.FinishedReleaseCountLoader
import app.releasegroup.LoadUserReleaseGroupMetaDataFlow
import app.releasegroup.PurchasedReleaseCountLoader
import app.releasegroup.ReviewedReleaseCountLoader
import app.screen.IntentResolver
import app.screen.RouterHolder
import app.screen.BookshelfScreen
import app.screen.RouteDestination
import app.settings.ResourceFlags
import app.update.UpdateDeps
import app.update.UpdateUseCase
import app.user.profile.ProfileDeleteDeps
import app.user.profile.ProfileFetchDeps
import app.user.profile.ProfileFlowFactory
import app.user.profile.ProfileSyncDeps
import credits.LoadUserCreditsLambda
import credits.SessionResolver
import credits.UserCreditsRepository
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import settings.UpdateStreamOnlyOnWifiSettingUseCase
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.filterIsInstance

internal class DashboardViewModel(
    eventTracker: EventTracker,
    router: ScreenNavigator,
    private val navigation: RouterHolder,
    private val purchaseProcessor: SessionResolver,
    navContainerStateDispatcher: NavContainerStateDispatcher,
    val featureRouter: ResourceFlags,
    userCreditsRepository: UserCreditsRepository,
    private val sessionRepository: ReleaseMapCache,
    borrowedDeps: BorrowedCountDeps,
    favoriteDeps: FavoriteCountDeps,
    downloadedDeps: DownloadedCountDeps,
    finishedDeps: FinishedCountDeps,
    reviewedDeps: ReviewedCountDeps,
    purchasedDeps: PurchasedCountDeps,
    bookFilterUseCase: BookFilterUseCase,
    private val syncRepository: BookStatusRepository,
    playbackStateUseCase: PlaybackStateUseCase,
    activeItemIdUseCase: ActiveItemIdUseCase,
    playbackItemLoader: PlaybackItemLoader,
    playbackStateSynchronizer: PlaybackStateSynchronizer,
    releaseGroupDeps: UpdateDeps,
    private val updateUseCase: UpdateUseCase,
    updateStreamOnlyOnWifiSettingUseCase: UpdateStreamOnlyOnWifiSettingUseCase,
    profileFlowFactory: ProfileFlowFactory,
    profileSyncDeps: ProfileSyncDeps,
    profileFetchDeps: ProfileFetchDeps,
    profileDeleteDeps: ProfileDeleteDeps,
    private val restoreUseCase: IntentResolver,
) : BaseMyBooksViewModel(
    eventTracker,
    router,
    navContainerStateDispatcher,
    bookFilterUseCase,
    sessionRepository,
    playbackStateUseCase,
    activeItemIdUseCase,
    playbackItemLoader,
    playbackStateSynchronizer,
    updateStreamOnlyOnWifiSettingUseCase,
    profileFlowFactory
) {
    var loadJob: kotlinx.coroutines.Job? = null

    // When crashReporting is off, this is a bare MutableLiveData that nothing here sets, so
    // observers get no cards. transformLatest cancels a load still running when the navigation
    // state emits again.
    val cards: LiveData<List<ReleaseGroupMetaData>> = if (featureRouter.crashReporting) {
        (releaseGroupDeps.preferenceStore.createNavigationState().transformLatest {
                // The loader receives the flow collector as its first argument, so it can emit
                // into the stream itself.
                LoadUserReleaseGroupMetaDataFlow(releaseGroupDeps.service)(this, it)
            }).distinctUntilChanged().asLiveData(Dispatchers.IO)
    } else MutableLiveData()

    // Carries the count of borrowed releases, read again on each navigation-state emission; an
    // equal consecutive count does not notify observers again.
    val totalBalance: LiveData<Int> = (borrowedDeps.preferenceStore.createNavigationState().transformLatest {
            BorrowedReleasesCountLoader(borrowedDeps.repository.dataStore.dao).run { loadBorrowedReleasesCount(it) }
        }).distinctUntilChanged().asLiveData(Dispatchers.IO)

    // Carries the favourite-release count, built the same way from favoriteDeps.
    val pendingCount: LiveData<Int> = (favoriteDeps.preferenceStore.createNavigationState().transformLatest {
            FavoriteReleasesCountLoader(favoriteDeps.repository.dataStore.dao).run { loadFavoriteReleasesCount(it) }
        }).distinctUntilChanged().asLiveData(Dispatchers.IO)

    // Carries the downloaded-release count from downloadedDeps.
    val expiredCount: LiveData<Int> = (downloadedDeps.preferenceStore.createNavigationState().transformLatest {
            DownloadedReleaseCountLoader(downloadedDeps.repository.dataStore.dao).run { loadDownloadedReleaseCount(it) }
        }).distinctUntilChanged().asLiveData(Dispatchers.IO)

    // Carries the finished-release count; like the cards loader, this loader is invoked with the
    // flow collector.
    val cardCount: LiveData<Int> = (finishedDeps.preferenceStore.createNavigationState().transformLatest {
            FinishedReleaseCountLoader(finishedDeps.repository.dataStore.dao)(this, it)
        }).distinctUntilChanged().asLiveData(Dispatchers.IO)

    // Carries the reviewed-release count from reviewedDeps.
    val pointCount: LiveData<Int> = (reviewedDeps.preferenceStore.createNavigationState().transformLatest {
            ReviewedReleaseCountLoader(reviewedDeps.repository.dataStore.dao)(this, it)
        }).distinctUntilChanged().asLiveData(Dispatchers.IO)

    // Carries the purchased-release count from purchasedDeps.
    val offerCount: LiveData<Int> = (purchasedDeps.preferenceStore.createNavigationState().transformLatest {
            PurchasedReleaseCountLoader(purchasedDeps.repository.dataStore.dao)(this, it)
        }).distinctUntilChanged().asLiveData(Dispatchers.IO)

    // Reads the user's status for the "borrowing" feature. filterIsInstance lets only Boolean
    // emissions through, so nothing else from the status flow reaches observers.
    val borrowingEnabled: LiveData<Boolean> = ((profileSyncDeps.profileService.repository.loadUserFeatureStatus(
                receiver = profileSyncDeps.preferenceStore.createNavigationState(),
                feature = "borrowing"
            )).filterIsInstance<Boolean>()).distinctUntilChanged().asLiveData(Dispatchers.IO)

    // Same shape for the "favourites" feature, reached through profileFetchDeps.
    val favouritesEnabled: LiveData<Boolean> = ((profileFetchDeps.profileService.repository.loadUserFeatureStatus(
                receiver = profileFetchDeps.preferenceStore.createNavigationState(),
                feature = "favourites"
            )).filterIsInstance<Boolean>()).distinctUntilChanged().asLiveData(Dispatchers.IO)

    // Same shape for the "purchases" feature, reached through profileDeleteDeps.
    val purchasesEnabled: LiveData<Boolean> = ((profileDeleteDeps.profileService.repository.loadUserFeatureStatus(
                receiver = profileDeleteDeps.preferenceStore.createNavigationState(),
                feature = "purchases"
            )).filterIsInstance<Boolean>()).distinctUntilChanged().asLiveData(Dispatchers.IO)

    // There is one flag per refresh call, so an exception still clears it through finally. With
    // postValue, if true and false are both posted before the main thread runs, only false is
    // delivered.
    private val balancesLoading = MutableLiveData<Boolean>()
    private val cardsLoading = MutableLiveData<Boolean>()
    private val bannerLoading = MutableLiveData<Boolean>()
    private val rewardsLoading = MutableLiveData<Boolean>()
    private val syncLoading = MutableLiveData<Boolean>()

    // Merges the five refresh flags with the base class's loading flag through anyOf, giving the
    // screen a single loading signal.
    val isLoading: LiveData<Boolean> = anyOf(
        balancesLoading,
        loading,
        bannerLoading,
        cardsLoading,
        rewardsLoading,
        syncLoading
    )

    // Only in offline mode, each value stored under "key_balances" is converted by
    // LoadUserCreditsLambda and cast to Int. mapLatest drops a conversion that is still running
    // when a newer value arrives. There is no distinctUntilChanged here, so equal values are
    // delivered again.
    val balances: LiveData<Int> = if (featureRouter.offlineMode) {
        userCreditsRepository.repository.store.observe("key_balances").mapLatest { LoadUserCreditsLambda(2, null).invoke(it, null) as Int }.asLiveData(Dispatchers.IO)
    } else {
        MutableLiveData()
    }

    /** Opens the bookshelf (user release group) with [bookshelfId] in the tab's own stack, which its exit (closeSubNav) pops. */
    fun navigateToBookshelfDetails(bookshelfId: String) {
        router.openSubNav(RouteDestination(screen = BookshelfScreen(bookshelfId)))
    }

    // Fetches the borrowed, PurchasedFilter(false), reviewed and finished releases in one call;
    // favourites are reloaded by refreshCards. withContext with the caller's own coroutineContext
    // suspends the caller until the fetch ends. Exceptions are not caught and reach the caller
    // after finally clears the flag.
    suspend fun refreshBalances() {
        try {
            balancesLoading.postValue(true)
            withContext(
                context = coroutineContext,
                block = FetchReleasesByContextsBody(
                    repository = syncRepository,
                    filters = arrayOf(
                        LibraryFilter.BorrowedFilter,
                        LibraryFilter.PurchasedFilter(false),
                        LibraryFilter.ReviewedFilter,
                        LibraryFilter.FinishedFilter
                    ),
                    null
                )
            )
        } finally {
            balancesLoading.postValue(false)
        }
    }

    // Returns without touching bannerLoading when crashReporting is off, which is the same switch
    // that disables cards.
    suspend fun refreshBanner() {
        if (!featureRouter.crashReporting) return
        try {
            bannerLoading.postValue(true)
            updateUseCase.execute()
        } finally {
            bannerLoading.postValue(false)
        }
    }

    // Reloads favourite releases. Unlike refreshBalances, it inspects the returned Result and
    // hands errors to handleError instead of throwing.
    suspend fun refreshCards() {
        try {
            cardsLoading.postValue(true)
            val result = sessionRepository.load(LibraryFilter.FavoriteFilter)
            // A guest has no favourites to load (AuthError), which is not shown as an error.
            if (result is Result.Error && result.error !is AuthError) {
                handleError(result.error)
            }
        } finally {
            cardsLoading.postValue(false)
        }
    }

    // Gated by offlineMode like balances. Every Result.Error goes to handleError, with no
    // AuthError exception as in refreshCards.
    suspend fun refreshPurchases() {
        if (!featureRouter.offlineMode) return
        try {
            syncLoading.postValue(true)
            val result = purchaseProcessor.resolve()
            if (result is Result.Error) {
                handleError(result.error)
            }
        } finally {
            syncLoading.postValue(false)
        }
    }

    // The result of resolveIntent is ignored; only thrown exceptions leave this method, after the
    // flag is cleared.
    suspend fun refreshRewards() {
        try {
            rewardsLoading.postValue(true)
            restoreUseCase.resolveIntent()
        } finally {
            rewardsLoading.postValue(false)
        }
    }
}
