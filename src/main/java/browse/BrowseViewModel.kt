package browse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.action.ActionQueue
import app.browse.BrowseContentViewData
import app.browse.BrowseItem
import app.catalog.BannerLink
import app.catalog.BannerLinkType
import app.event.ActorEventChannel
import app.flow3.emitEmptyListOnCatch
import app.function.ScreenNavigator

import app.logging3.MigrationStatusSource
import app.navigation.container.NavContainerStateDispatcher
import app.releases.EntityType
import app.repository.BrowseContentRepository
import app.screen.DestinationFactory
import app.screen.entityDestination
import app.screen.actorDestination
import app.screen.releaseDestination
import app.screen.releaseGroupDestination
import app.screen.seriesDestination
import app.screen.webDestination
import app.user.profile.ProfileFlowFactory
import app.base.BaseViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapLatest

class BrowseViewModel(
    override val eventTracker: EventTracker,
    val router: ScreenNavigator,
    navContainerStateDispatcher: NavContainerStateDispatcher,
    val contentFetcher: BrowseContentRepository,
    val migrationPrefs: MigrationStatusSource,
    val migrationStatusSource: MigrationStatusSource,
    profileFlowFactory: ProfileFlowFactory
) : BaseViewModel2(eventTracker) {

    /**
     * It is written with postValue, so it can be set from background coroutines.
     */
    val loading = MutableLiveData<Boolean>()

    /** Each section's title by its link: the featured section hides it in its header, and its list still shows it. */
    private var sectionTitles = emptyMap<BannerLink?, String?>()

    /**
     * The sections the repository holds, as view data (BrowseContentComposeLambda maps each
     * section's banners to items); a failing source is logged and shows no sections.
     */
    val browseContent: LiveData<BrowseContentViewData> =
        contentFetcher.sections.emitEmptyListOnCatch().distinctUntilChanged().mapLatest {
            sectionTitles = it.associate { section -> section.link to section.title }
            BrowseContentComposeLambda(2, null).invoke(it, null) as BrowseContentViewData
        }
            .asLiveData(Dispatchers.IO)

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
            BannerLinkType.BANNER_GROUP -> DestinationFactory.entityDestination(EntityType.NorleRelReleases(banner, link.id))
            // banner may be null and is passed on unchanged.
            BannerLinkType.RELEASES_BY_BANNER_GROUP -> DestinationFactory.entityDestination(EntityType.NorleRelReleases(banner, link.id))
            BannerLinkType.PAGINATED_RELEASE_GROUP -> DestinationFactory.entityDestination(EntityType.ReleaseGroup(banner, link.id))
            BannerLinkType.UNKNOWN -> null
        }?.let(router::openSubNav)
    }

    /** A tapped banner opens what it links to; its title names a list it opens. */
    fun navigateToItem(item: BrowseItem) = openLink(item.title, item.link)

    /** A section's "more" opens the section's link, titled with the section's title. */
    fun navigateToItem(banner: String?, link: BannerLink) = openLink(banner ?: sectionTitles[link], link)

    /** Fetches the layout and its banner groups (the fragment calls it when the Browse tab shows). */
    fun loadBrowse() {
        viewModelScope.launch(Dispatchers.IO) { FetchBrowseContent(this@BrowseViewModel)() }
    }

    /** The migration notice was closed: it is not shown again. */
    fun markMigrationWarningConsumed() {
        viewModelScope.launch(Dispatchers.IO) { MarkMigrationWarningConsumed(this@BrowseViewModel)() }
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
