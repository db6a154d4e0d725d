package app.mapping

import app.catalog.AccessProperties
import app.catalog.AccessState
import app.catalog.FeatureType
import app.catalog.Release
import app.catalog.ReleaseType
import app.entity.AlternateRelease
import app.entity.ApiResponse
import app.mapper.MapperRegistry
import app.model.PagedResult
import no.rensavo.data.common.model.dto.FeatureDto
import no.rensavo.data.common.model.dto.ReleaseAlternateDto
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.ReleaseDto

/** The release repository's mappers. */
object Mappers {

    /** A feature type as the API names its scope: ONLINE_ACCESS is "online_access". */
    val featureScopeMapper = MapperRegistry.create { type: FeatureType -> type.name.lowercase() }

    /** A release feature from the server as an access state; a feature of another name gives null. */
    val accessStateMapper = MapperRegistry.create { dto: FeatureDto ->
        accessState(dto.name, dto.enabled, dto.entityId.orEmpty(), dto.value)
    }

    /** A stored release feature (release_feature row) as an access state. */
    val releaseAccessMapper = MapperRegistry.create { row: ApiResponse ->
        accessState(row.name, row.enabled, row.entityId, row.rawProperties)
    }

    /** A missing release: the app's not-found error (ErrorMapper). */
    val notFoundErrorMapper = MapperRegistry.create(ErrorMapper)

    val pagedReleasesMapper = MapperRegistry.create { page: PagedResult<ReleaseDto> ->
        PagedResult(page.items.map(::release), page.hasMore, page.offset)
    }

    /** A page of a release's ratings from the server as the app's ratings. */
    val ratingsPage = MapperRegistry.create { page: PagedResult<RatingDto> ->
        PagedResult(page.items.map(AccessFactory.ratingMapper), page.hasMore, page.offset)
    }

    /** An edition of the release [releaseId] as a release_alternate link. */
    val alternateLinksMapper = MapperRegistry.build { alternate: ReleaseAlternateDto, releaseId: String ->
        AlternateRelease(alternate.releaseId, alternate.type, releaseId)
    }

    /**
     * The collection features (wishlisting, favouriting, finishing, borrowing) carry the user's
     * flag in their value ("true"/"false"); null when the value is no flag.
     */
    private fun accessState(name: String, enabled: Boolean, releaseId: String, value: String?): AccessState? {
        val properties = AccessProperties.Properties(null, value?.toBooleanStrictOrNull())
        return when (name) {
            "online_access" -> AccessState.OnlineAccess(enabled, releaseId)
            "offline_access" -> AccessState.OfflineAccess(enabled, releaseId, null)
            "preview" -> AccessState.Preview(enabled, releaseId)
            "borrowing" -> AccessState.Borrowing(enabled, releaseId, properties)
            "wishlisting" -> AccessState.Wishlisting(enabled, releaseId, properties)
            "favouriting" -> AccessState.Favoriting(enabled, releaseId, properties)
            "finishing" -> AccessState.Finishing(enabled, releaseId, properties)
            else -> null
        }
    }

    /** The API's release types (as AccessFactory's parser reads them): "album" and "audio-book" are audio books. */
    fun releaseType(type: String?): ReleaseType = when (type) {
        "album", "audio-book" -> ReleaseType.AUDIO_BOOK
        "ebook" -> ReleaseType.E_BOOK
        "podcast" -> ReleaseType.PODCAST
        else -> ReleaseType.UNKNOWN
    }

    /** Image widths as keys: {"200": url} becomes {200: url}; keys that are no number are dropped. */
    fun covers(images: Map<String, String>?): Map<Int, String>? =
        images?.mapNotNull { (width, url) -> width.toIntOrNull()?.let { it to url } }?.toMap()

    fun release(dto: ReleaseDto) = Release(
        dto.id,
        dto.name,
        releaseType(dto.type),
        dto.producer,
        dto.description,
        dto.langCode,
        dto.englishTitle,
        dto.publishedAt,
        null,
        null,
        covers(dto.images)
    )
}

/** Maps each element with [mapper]; a null list gives an empty one. */
fun <I, O> mapListOrEmpty(mapper: (I) -> O, @Suppress("UNUSED_PARAMETER") listMapper: (I) -> O, list: List<I>?): List<O> =
    list?.map(mapper) ?: emptyList()
