/*
 * Builds the stream a caller observes for one group. A missing group yields a single null.
 * Otherwise two database flows are combined: one for banner rows and one for banner images grouped
 * by entity id. Each banner is then mapped with its images and wrapped with the group entity.
 */
package norlerel

import app.catalog.EntityType
import app.entity.BannerEntity
import app.entity.ImageEntity
import app.entity.NorleRelEntity
import app.mapping.AccessFactory
import app.mapping.BannerEntityMappingContainer
import app.mapping.NorleRelWithItemsMapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapLatest

class NorleRelLoadFlow(
    private val localSource: NorleRelLocalDataSource,
    private val groupId: String
) {
    // Emits null while the group is missing, otherwise the group with its banners and their images.
    suspend operator fun invoke(collector: FlowCollector<Any?>, groupInfoEntity: NorleRelEntity?) {
        val flow: Flow<Any?> = if (groupInfoEntity == null) {
            flowOf(null)
        } else {
            // combine waits for both flows to emit once, then emits again whenever either changes.
            combine(
                localSource.norleRelDao.observe(groupId) as Flow<List<BannerEntity>>,
                (localSource.translationDao.refreshByKey(EntityType.BANNER, groupId) as Flow<List<ImageEntity>>)
                    .mapLatest { translations -> translations.groupBy { it.entityId } }
            ) { banners, translations ->
                NorleRelWithItemsMapper(groupInfoEntity, banners.map { AccessFactory.bannerFromRelations(BannerEntityMappingContainer(it, translations, null)) })
            }
        }
        // Suspends for as long as the chosen flow keeps emitting.
        collector.emitAll(flow)
    }
}
