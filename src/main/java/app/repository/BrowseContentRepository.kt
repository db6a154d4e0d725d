package app.repository

import androidx.room.CoroutinesRoom
import androidx.room.withTransaction
import app.api2.ApiCallSupport
import app.api2.ApiService
import app.catalog.BannerLink
import app.catalog.EntityType
import app.catalog.ImageKind
import app.catalog.NorleRelBundle
import app.catalog.RecentReleaseSectionAdapter
import app.data.dao.ExecuteUpdateCallable
import app.data.dao.OverlayDaoImpl
import app.entity.BannerOverlayEntity
import app.entity.LayoutSectionRecord
import app.entity.NorleRelEntity
import app.entity.SectionNorleRelBannerRecord
import app.mapping.LayoutSectionMapper
import app.mapping.OverlayFieldParser
import app.navigation2.SessionNavigationHolder
import common.result.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import norlerel.NorleRelLoadFlow
import norlerel.NorleRelLocalDataSource
import norlerel.NorleRelRepository

/**
 * The Browse tab's content, kept in the database so the feed also shows offline. Invoking it
 * fetches the home layout (GET layouts/home), stores its sections for the signed-in user
 * (layout_section; a guest's under no user) and loads each section's banner group into the banner
 * cache (norlerel: GET banners/groups/{id}). [sections] reads the user's stored layout back with
 * each section's cached group, in layout order; a section whose group was never loaded is left
 * out. A failed layout call keeps what is stored and returns the error.
 */
@Suppress("UNCHECKED_CAST")
class BrowseContentRepository(
    private val api: ApiService,
    private val caller: ApiCallSupport,
    private val banners: NorleRelRepository,
    private val cache: NorleRelLocalDataSource,
    private val users: SessionNavigationHolder,
) {
    /** layout_section (OverlayDaoImpl, which the database hands out as getSeriesDao): a user's sections. */
    private val layoutDao get() = cache.db.getSeriesDao() as OverlayDaoImpl

    val sections: Flow<List<RecentReleaseSectionAdapter>> =
        users.createNavigationState().flatMapLatest { userId ->
            cache.bannerDao.observe(userId) as Flow<List<SectionNorleRelBannerRecord>>
        }
            .map { rows -> rows.map { it.layoutSection }.distinct() }
            .distinctUntilChanged()
            .flatMapLatest { layout ->
                if (layout.isEmpty()) flowOf(emptyList()) else combine(layout.map(::observeSection)) { it.filterNotNull() }
            }
            .combine(cache.assetDao.observeAll() as Flow<List<BannerOverlayEntity>>) { sections, overlays ->
                val byBanner = overlays.groupBy { it.bannerId }
                sections.map { section ->
                    RecentReleaseSectionAdapter(section.id, section.title, section.imageKind, section.link, section.banners.map { banner ->
                        banner.copy(overlays = byBanner[banner.id]?.let { ArrayList(it.mapNotNull(OverlayFieldParser)) })
                    })
                }
            }

    /** One section with its cached banner group (norlerel's load flow); null while the group is not stored. */
    private fun observeSection(section: LayoutSectionRecord): Flow<RecentReleaseSectionAdapter?> =
        (cache.bannerDao.observeNorleRel(section.norleRelId) as Flow<NorleRelEntity?>)
            .transformLatest<NorleRelEntity?, Any?> { NorleRelLoadFlow(cache, section.norleRelId)(this, it) }
            .map { (it as NorleRelBundle?)?.let { group -> toSection(section, group) } }

    suspend operator fun invoke(): Result<Unit> {
        val layout = when (val result = caller.safeApiCall { api.getHomeLayout() }) {
            is Result.Success -> result.data.layout
            is Result.Error -> return result
        }
        val userId = users.createNavigationState().first()
        cache.db.withTransaction {
            // deleteByUserId's own statement, run directly: its interface takes a non-null id, and a
            // guest's sections are stored under no user (user_id IS NULL).
            CoroutinesRoom.execute(cache.db, true, ExecuteUpdateCallable(layoutDao, userId))
            // The DAO's interface types the rows as strings; OverlayDaoImpl inserts the entities.
            layoutDao.syncUsers(layout.sections.map { LayoutSectionMapper(it, userId) } as List<String>)
        }
        layout.sections.forEach { banners.loadNorleRel(it.norleRelId) }
        return Result.Success(Unit)
    }

    private fun toSection(section: LayoutSectionRecord, group: NorleRelBundle) = RecentReleaseSectionAdapter(
        id = group.norleRel.id,
        title = group.norleRel.name,
        imageKind = ImageKind.values().firstOrNull { it.name.equals(section.style, ignoreCase = true) },
        link = section.linkValue?.let { BannerLink(entityType(section.linkType), it) },
        banners = group.banners,
    )

    companion object {
        /** "releases-by-banner-group" -> RELEASES_BY_BANNER_GROUP; anything unknown -> UNKNOWN. */
        fun entityType(type: String?): EntityType =
            EntityType.values().firstOrNull { it.name == type?.uppercase()?.replace('-', '_') } ?: EntityType.UNKNOWN
    }
}
