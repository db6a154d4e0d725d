package app.repository

import app.api2.ApiCallSupport
import app.api2.ApiService
import app.catalog.Banner
import app.catalog.BannerLink
import app.catalog.EntityType
import app.catalog.ImageKind
import app.catalog.RecentReleaseSectionAdapter
import app.catalog.ReleaseAvailability
import app.catalog.ReleaseType
import common.result.Result
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import no.rensavo.data.common.model.dto.BannerDto
import no.rensavo.data.common.model.dto.LayoutSectionDto
import no.rensavo.data.common.model.dto.NorleRelDto
import java.time.OffsetDateTime

/**
 * The Browse tab's content: invoking it fetches the home layout (GET layouts/home), then each
 * section's banner group (GET banners/groups/{id}), and publishes the sections in layout order on
 * [sections]. A section whose group can't be loaded is left out; a failed layout call keeps the
 * sections shown before and returns the error.
 */
class BrowseContentRepository(
    private val api: ApiService,
    private val caller: ApiCallSupport,
) {
    private val content = MutableStateFlow<List<RecentReleaseSectionAdapter>>(emptyList())

    val sections: StateFlow<List<RecentReleaseSectionAdapter>> get() = content

    suspend operator fun invoke(): Result<Unit> {
        val layout = when (val result = caller.safeApiCall { api.getHomeLayout() }) {
            is Result.Success -> result.data.layout
            is Result.Error -> return result
        }
        content.value = layout.sections.mapNotNull { section ->
            val group = caller.safeApiCall { api.getNorleRel(section.norleRelId, IMAGE_SIZES) }
            (group as? Result.Success)?.data?.group?.let { toSection(section, it) }
        }
        return Result.Success(Unit)
    }

    private fun toSection(section: LayoutSectionDto, group: NorleRelDto) = RecentReleaseSectionAdapter(
        id = group.id,
        title = group.title,
        imageKind = ImageKind.values().firstOrNull { it.name.equals(section.style, ignoreCase = true) },
        link = section.targetId?.let { BannerLink(entityType(section.targetType), it) },
        banners = group.banners.orEmpty().map(::toBanner),
    )

    private fun toBanner(banner: BannerDto) = Banner(
        id = banner.id,
        entityId = banner.target?.id.orEmpty(),
        entityType = entityType(banner.target?.type),
        subtitle = banner.subtitle,
        title = banner.title,
        image = banner.images.orEmpty().mapNotNull { (size, url) -> size.toIntOrNull()?.let { it to url } }.toMap(),
        overlays = banner.overlays?.mapNotNullTo(ArrayList()) { overlay ->
            when (overlay.type) {
                "media_available_from" -> runCatching { OffsetDateTime.parse(overlay.value) }.getOrNull()
                    ?.let { ReleaseAvailability.MediaAvailableFrom(it) }
                "release_type" -> ReleaseType.values().firstOrNull { it.name.equals(overlay.value, ignoreCase = true) }
                    ?.let { ReleaseAvailability.ReleaseType(it) }
                else -> null
            }
        },
    )

    companion object {
        const val IMAGE_SIZES = "300,600"

        /** "releases-by-banner-group" -> RELEASES_BY_BANNER_GROUP; anything unknown -> UNKNOWN. */
        fun entityType(type: String?): EntityType =
            EntityType.values().firstOrNull { it.name == type?.uppercase()?.replace('-', '_') } ?: EntityType.UNKNOWN
    }
}
