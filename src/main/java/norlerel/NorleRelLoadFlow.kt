package norlerel

import app.catalog.EntityType
import app.entity.NorleRelEntity
import app.mapping.ImageDtoMappingContainer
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
    // Emits null while the group is missing, otherwise its banners combined with their translations.
    suspend operator fun invoke(collector: FlowCollector<Any?>, groupInfoEntity: NorleRelEntity?) {
        val flow: Flow<Any?> = if (groupInfoEntity == null) {
            flowOf(null)
        } else {
            combine(
                localSource.norleRelDao.observeByGroupId(groupId),
                localSource.translationDao.observeByKey(EntityType.BANNER, groupId)
                    .mapLatest { translations -> translations.map { it.toModel() } }
            ) { banners, translations ->
                ImageDtoMappingContainer(groupInfoEntity, banners, translations)
            }
        }
        collector.emitAll(flow)
    }
}
