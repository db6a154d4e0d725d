package app.mapping

import app.catalog.ActorRole
import app.catalog.AggregatedRating
import app.catalog.Avatar
import app.catalog.Balance
import app.catalog.Banner
import app.catalog.NorleRel
import app.catalog.NorleRelBundle
import app.catalog.ContentTypes
import app.catalog.CurrencyUnit
import app.catalog.DownloadStatus
import app.catalog.FeatureType
import app.catalog.MediaInfo
import app.catalog.Release
import app.catalog.ReleaseBundle
import app.catalog.ReleaseFeature
import app.catalog.ReleaseType
import app.download.SupportedProtections
import app.entity.AggregatedRatingEntity
import app.entity.BannerEntity
import app.entity.NorleRelEntity
import app.entity.ExternalIdEntity
import app.entity.FeatureEntity
import app.entity.ReleaseEntity
import app.entity.ReleaseGroupEntity
import app.entity.UserReleaseGroupEntity
import app.mapper.collections.mapEach
import app.mapper.nullable.nullableListMapper
import no.rensavo.data.common.model.dto.AggregatedRatingDto
import no.rensavo.data.common.model.dto.AvatarDto
import no.rensavo.data.common.model.dto.BalanceDto
import no.rensavo.data.common.model.dto.BannerDto
import no.rensavo.data.common.model.dto.NorleRelDto
import no.rensavo.data.common.model.dto.FeatureDto
import no.rensavo.data.common.model.dto.ReleaseGroupDto

internal object AccessFactory {

    /**
     * The release id is supplied by the caller and stored with the DTO's average and count.
     */
    val ratingEntityFromDto: AggregatedRatingDto.(String) -> AggregatedRatingEntity = { releaseId ->
        AggregatedRatingEntity(releaseId, average, count)
    }

    /** Сборка полного набора данных релиза из сущности и связанных с ней данных */
    val releaseBundleFromEntity: ReleaseEntity.(ReleaseRelations) -> ReleaseBundle = {
        val releaseType = releaseTypeMapper.build(type)
        val releaseId = id
        val features = it.features?.get(releaseId)?.let { list ->
            releaseFeatureMapper.mapEach(list).filterNotNull()
        }
        val actors = releaseActorsMapper.map(it.actors[releaseId], null)
        val downloadStatus = it.downloadStatuses?.get(releaseId)
        val images = it.images[id]?.let { list -> imagesMapper.build(list) } ?: emptyMap()
        val release = Release(
            id,
            title,
            releaseType,
            subtitle,
            description,
            language,
            isbn,
            publishedOn,
            updatedAt,
            shareUrl,
            images
        )
        val seriesEntry = series?.let { entry -> seriesMapper.build(entry) }
        val rating = it.ratings?.get(releaseId)?.let { entity -> ratingMapper.build(entity) }
        val mediaInfo = when {
            // The audio check runs first, so a type that is both in audioTypes and E_BOOK becomes
            // Audio. Types matching neither branch get null media info. A missing duration or
            // chapter count gives an Audio with null fields, not null media info.
            releaseType in ContentTypes.audioTypes -> MediaInfo.Audio(
                it.durations?.get(releaseId),
                it.chapterCounts?.get(releaseId)
            )
            releaseType == ReleaseType.E_BOOK -> MediaInfo.EBook(it.ebookLengths?.get(releaseId))
            else -> null
        }
        val progress = it.progress?.get(releaseId)
        val isInLibrary = (it.libraryIds ?: emptyList()).contains(releaseId)
        val categories = categoryMapper.nullableListMapper()(it.categories?.get(releaseId))

        // Признаки списков учитываются, только если соответствующая функция доступна
        val wishlisting = features?.firstOrNull { feature -> feature is ReleaseFeature.Wishlisting } as? ReleaseFeature.Wishlisting
        val isWishlisted = if (wishlisting?.enabled == true) (it.wishlistIds ?: emptyList()).contains(releaseId) else null
        val favouriting = features?.firstOrNull { feature -> feature is ReleaseFeature.Favouriting } as? ReleaseFeature.Favouriting
        val isFavourite = if (favouriting?.enabled == true) (it.favouriteIds ?: emptyList()).contains(releaseId) else null

        val genres = genreMapper.nullableListMapper()(it.genres?.get(releaseId))
        val externalIds = externalIdMapper.nullableListMapper()(it.externalIds?.get(releaseId)).toMap()

        // Пустой список защит считается поддерживаемым
        val isProtectionSupported = it.protections?.get(releaseId)?.let { protections ->
            protections.isEmpty() || protections.intersect(SupportedProtections.supported).isNotEmpty()
        }
        val access = features?.firstOrNull { feature -> feature is ReleaseFeature.Access } as? ReleaseFeature.Access
        val isAccessUnlimited = access?.properties?.limited?.let { limited -> !limited }

        val authors = actors.filter { bundle -> bundle.role == ActorRole.AUTHOR }.map { bundle -> bundle.actor }
        val author = actors.firstOrNull { bundle -> bundle.role == ActorRole.AUTHOR }?.actor
        val narrator = actors.firstOrNull { bundle -> bundle.role == ActorRole.NARRATOR }?.actor

        val finishing = features?.firstOrNull { feature -> feature is ReleaseFeature.Finishing } as? ReleaseFeature.Finishing
        val isFinished = finishing?.enabled == true || downloadStatus == DownloadStatus.COMPLETED
        val borrowing = features?.firstOrNull { feature -> feature is ReleaseFeature.Borrowing } as? ReleaseFeature.Borrowing
        val canBorrow = borrowing?.enabled == true
        val preview = features?.firstOrNull { feature -> feature is ReleaseFeature.Preview } as? ReleaseFeature.Preview
        val hasPreview = preview?.enabled == true

        ReleaseBundle(
            release,
            actors,
            seriesEntry,
            rating,
            mediaInfo,
            downloadStatus,
            progress,
            isInLibrary,
            isWishlisted,
            isFavourite,
            categories,
            genres,
            externalIds,
            features,
            isProtectionSupported,
            isAccessUnlimited,
            authors,
            author,
            narrator,
            isFinished,
            canBorrow,
            hasPreview
        )
    }

    val ratingFromEntity: AggregatedRatingEntity.() -> AggregatedRating = {
        AggregatedRating(average, count)
    }

    /**
     * The pair's second component is passed before its first, and pairFromExternalIdEntity
     * rebuilds the pair as key to value, so the two mappers must change together to round-trip.
     */
    val externalIdEntityFromPair: Pair<String, String>.(String) -> ExternalIdEntity = { releaseId ->
        ExternalIdEntity(releaseId, second, first)
    }

    /**
     * A null image map gives an Avatar with null images; urlHelper.resolve is only called on a
     * non-null map.
     */
    val avatarFromDto: AvatarDto.() -> Avatar = {
        Avatar(id, images?.let { map -> urlHelper.resolve(map) })
    }

    val pairFromExternalIdEntity: ExternalIdEntity.() -> Pair<String, String> = {
        key to value
    }

    val balanceFromDto: BalanceDto.() -> Balance = {
        val currencyUnit = currencyMapper.build(currency)
        Balance(amount, currencyUnit)
    }

    /**
     * Both DTO and stored features go through createFeature, so a feature maps the same whichever
     * source it comes from. The result may be null.
     */
    val featureFromDto: FeatureDto.() -> ReleaseFeature? = {
        createFeature(type, name, value, enabled)
    }

    /**
     * The match is exact and case-sensitive: only "XCR" maps to CurrencyUnit.XCR, and every other
     * code, including an empty or lowercase one, maps to UNKNOWN.
     */
    val currencyFromCode: String.() -> CurrencyUnit = {
        if (this == "XCR") CurrencyUnit.XCR else CurrencyUnit.UNKNOWN
    }

    /**
     * The first field is always 0L, and releaseId may be null for features not tied to a release.
     */
    val featureEntityFromDto: FeatureDto.(String?) -> FeatureEntity = { releaseId ->
        FeatureEntity(0L, releaseId, name, title, type, enabled, value)
    }

    /** Баннер без цели не сохраняется */
    val bannerEntityFromDto: BannerDto.() -> BannerEntity? = {
        target?.let { link ->
            BannerEntity(id, link.id, link.type, title, subtitle)
        }
    }

    /**
     * Same construction as featureFromDto, so a stored feature maps the same as the DTO it was
     * saved from.
     */
    val featureFromEntity: FeatureEntity.() -> ReleaseFeature? = {
        createFeature(type, name, value, enabled)
    }

    /**
     * Images fall back to an empty map, but items stay null when the banner id has no entry, which
     * keeps "no items" distinct from an empty list. Items that map to null are dropped.
     */
    val bannerFromRelations: BannerMappingContainer.() -> Banner = {
        val bannerType = bannerTypeMapper.build(banner.targetType)
        val bannerId = banner.id
        val bannerImages = images[bannerId]?.let { list -> imagesMapper.build(list) } ?: emptyMap()
        val bannerItems = items?.get(bannerId)?.let { list ->
            bannerItemMapper.mapEach(list).filterNotNull()
        }
        Banner(
            banner.id,
            banner.targetId,
            bannerType,
            banner.title,
            banner.subtitle,
            bannerImages,
            bannerItems
        )
    }

    /**
     * The when has no else branch, so adding a FeatureType stops compilation until it gets a key
     * here.
     */
    val featureTypeKey: FeatureType.() -> String = {
        when (this) {
            FeatureType.ONLINE_ACCESS -> "online_access"
            FeatureType.OFFLINE_ACCESS -> "offline_access"
            FeatureType.PREVIEW -> "preview"
            FeatureType.BORROWING -> "borrowing"
            FeatureType.WISHLISTING -> "wishlisting"
            FeatureType.FAVOURITING -> "favouriting"
            FeatureType.FINISHING -> "finishing"
        }
    }

    /**
     * The last field is always 0L.
     */
    val norleRelEntityFromDto: NorleRelDto.() -> NorleRelEntity = {
        NorleRelEntity(slot, title, 0L)
    }

    /**
     * The first field is always 0L. The DTO id goes into the second field.
     */
    val releaseGroupEntityFromDto: ReleaseGroupDto.() -> ReleaseGroupEntity = {
        ReleaseGroupEntity(0L, id, name, description)
    }

    /**
     * The caller's banner list is used as given; this mapper neither filters nor sorts it.
     */
    val norleRelBundleFromEntity: NorleRelEntity.(List<Banner>) -> NorleRelBundle = {
        NorleRelBundle(NorleRel(title, id), it)
    }

    /**
     * The group is tied to the user id passed by the caller, not to any field of the DTO.
     */
    val userReleaseGroupEntityFromDto: ReleaseGroupDto.(String) -> UserReleaseGroupEntity = { userId ->
        UserReleaseGroupEntity(id, userId)
    }
}
