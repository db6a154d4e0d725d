package browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.actions.ActionQueue
import app.browse.BrowseContentViewData
import app.browse.BrowseItem
import app.browse2.LayoutSectionsRequest
import app.catalog.BannerLink
import app.catalog.BannerLinkType
import app.event.ActorEventChannel
import app.flow3.emitEmptyListOnCatch
import app.flowutil.WrappedFlow
import app.function.ScreenNavigator
import app.logging3.LogWrapper
import app.logging3.MigrationStatusSource
import app.navigation.container.NavContainerStateDispatcher
import app.releases.EntityType
import app.repository.BrowseContentRepository
import app.screen.NorleRelDestination
import app.screen.DestinationFactory
import app.screen.RouteDestination
import app.user.profile.ProfileFlowFactory
import app.base.BaseViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import search.LocalQueryHolder
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

class BrowseViewModel(
    val eventTracker: EventTracker,
    val router: ScreenNavigator,
    localQueryHolder: LocalQueryHolder,
    navContainerStateDispatcher: NavContainerStateDispatcher,
    val contentFetcher: BrowseContentRepository,
    val migrationPrefs: LogWrapper,
    val migrationStatusSource: MigrationStatusSource,
    profileFlowFactory: ProfileFlowFactory
) : BaseViewModel2(eventTracker) {

    /**
     * It is written with postValue, so it can be set from background coroutines.
     */
    val loading = MutableLiveData<Boolean>()

    /**
     * The cast throws if queryDao returns another type. Layouts are read once, when the view model
     * is built.
     */
    val browseContent: LiveData<BrowseContentViewData> =
        (localQueryHolder.queryDao() as LayoutSectionsRequest).let { request ->
            val layouts = request.layoutSource.layouts()
            val fetchFlow = request.sectionsSource.fetchFlow
            ((WrappedFlow(fetchFlow.sectionsFor(layouts).emitEmptyListOnCatch(), 1)).distinctUntilChanged()).mapLatest({1}) {
                // Items whose asViewData returns null are left out.
                BrowseContentViewData(it.items.mapNotNull(BrowseItem::asViewData))
            }
                .asLiveData(Dispatchers.IO)
        }

    val migrationWarningEvent = ActorEventChannel<Unit>(0)

    /**
     * BANNER, TRACK, AVATAR and UNKNOWN yield null, so those links open nothing. The when
     * is an expression without else, so a new link type must be handled here.
     */
    fun openLink(banner: String?, link: BannerLink) {
        when (link.type) {
            BannerLinkType.ACTOR -> DestinationFactory.actorDestination(link.id)
            BannerLinkType.RELEASE -> DestinationFactory.releaseDestination(link.id)
            BannerLinkType.RELEASE_GROUP -> DestinationFactory.releaseGroupDestination(link.id)
            BannerLinkType.BANNER,
            BannerLinkType.TRACK,
            BannerLinkType.AVATAR -> null
            BannerLinkType.URL -> DestinationFactory.webDestination(link.id)
            BannerLinkType.SERIES -> DestinationFactory.seriesDestination(link.id)
            BannerLinkType.BANNER_GROUP -> RouteDestination(norleRel = NorleRelDestination(link.id))
            // banner may be null and is passed on unchanged.
            BannerLinkType.RELEASES_BY_BANNER_GROUP -> DestinationFactory.entityDestination(EntityType.NorleRelReleases(banner, link.id))
            BannerLinkType.PAGINATED_RELEASE_GROUP -> DestinationFactory.entityDestination(EntityType.ReleaseGroup(banner, link.id))
            BannerLinkType.UNKNOWN -> null
        }?.let(router::openSubNav)
    }

    /**
     * asLiveData collects the profile flow on the IO dispatcher only while the LiveData is
     * observed.
     */
    val banner = BannerMapFlow(profileFlowFactory.createProfileFlow().distinctUntilChanged())
        .asLiveData(Dispatchers.IO)

    val navContainerState = navContainerStateDispatcher
        .stateFlow()
        .asLiveData()

    val pendingActions = ActionQueue()

    /**
     * This block is declared after migrationWarningEvent, so the channel exists before the
     * collector posts to it. The job ends when viewModelScope is cancelled.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            ObserveMigrationWarningStatus(this@BrowseViewModel)()
        }
    }
}
