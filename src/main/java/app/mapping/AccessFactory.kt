/*
 * Converts between network DTOs, stored entities and catalog domain models for releases, actors,
 * access features, ratings, reading and playback progress, banners and user profiles, all kept on
 * one singleton object. Conversions are either function objects passed to MapperRegistry.build and
 * kept in public vals, or lambdas that take the input as receiver. Several of them call each
 * other: releaseBundleFromEntity reaches create through featureFromEntity, and reaches
 * ActorWithImagesMapper through ContributorWithMapMapper. The two lateinit parsers are shared
 * state. jsonParser must be set before feature properties are decoded, and imageDimensionsParser
 * must be set before actor, avatar or release image links are parsed.
 */
package app.mapping

import android.net.Uri
import app.catalog.AccessProperties
import app.catalog.AccessState
import app.catalog.ActivePlaybackProgress
import app.catalog.ActiveReaderProgress
import app.catalog.Actor
import app.catalog.ActorRole
import app.catalog.AggregatedRating
import app.catalog.Avatar
import app.catalog.Balance
import app.catalog.Banner
import app.catalog.Bio
import app.catalog.ContentTypes
import app.catalog.CurrencyUnit
import app.catalog.DownloadStatus
import app.catalog.EntityType
import app.catalog.FeatureType
import app.catalog.ImageKind
import app.catalog.MediaFormat
import app.catalog.MediaInfo
import app.catalog.Email
import app.catalog.Msisdn
import app.catalog.NorleRel
import app.catalog.NorleRelBundle
import app.catalog.PlaybackResource
import app.catalog.Price
import app.catalog.Rating
import app.catalog.ReaderProgress
import app.catalog.ReaderTheme
import app.catalog.Release
import app.catalog.ReleaseActorBundle
import app.catalog.ReleaseAlternate
import app.catalog.ReleaseBundle
import app.catalog.AccessState as ReleaseFeature
import app.catalog.ReleaseType
import app.catalog.SeriesEntry
import app.catalog.Track
import app.catalog.UserProfile
import app.catalog.UserTrackingId
import app.dispatch.LogHelper
import app.download.SupportedProtections
import app.entity.ActorCredit as ContributorEntity
import app.entity.ActorEntity
import app.entity.ActorLink
import app.entity.AggregatedRatingEntity
import app.entity.AlternateRelease
import app.entity.BannerEntity
import app.entity.ExternalId as ExternalIdEntity
import app.entity.ApiResponse as FeatureEntity
import app.entity.ImageEntity
import app.entity.MediaProgressEntity
import app.entity.NorleRelEntity
import app.entity.PriceEntity
import app.entity.ReleaseEntity
import app.entity.ReleaseGroupEntity
import app.entity.ReleaseSummary
import app.entity.ReleaseTechnicalProtectionEntity
import app.entity.SeriesEntryEntity
import app.entity.TrackEntity
import app.entity.UserFeatureEntity
import app.entity.UserProfileEntity
import app.entity.UserReleaseGroupEntity
import app.entity.UserTrackingIdEntity
import app.mapper.DataMapper
import app.mapper.MapperRegistry
import app.mapper.collections.mapEach
import app.mapper.nullable.nullableListMapper
import parsers.ImageDimensionsParser
import parsers.JsonParser2 as JsonParser
import catalog.OverallDownloadStatus
import catalog.ProfileType
import catalog.Resource
import catalog.ResourceTarget
import catalog.TargetType
import app.catalog.FeatureFlags as UserFeature
import com.squareup.moshi.internal.Util
import app.entity.RatingEntity
import app.entity.ReaderThemeEntity as ThemeEntity
import image.ImageDimensionsParserImpl
import java.time.OffsetDateTime
import java.time.ZoneOffset
import app.dispatch.logError
import app.dispatch.logError as logThrowable
import no.rensavo.data.common.model.db.CollectionEntryProperties
import no.rensavo.data.common.model.db.OfflineAccessProperties
import no.rensavo.data.common.model.db.UserProfilesProperties
import no.rensavo.data.common.model.dto.ActorDto
import no.rensavo.data.common.model.dto.AggregatedRatingDto
import no.rensavo.data.common.model.dto.AvatarDto
import no.rensavo.data.common.model.dto.BalanceDto
import no.rensavo.data.common.model.dto.BannerDto
import no.rensavo.data.common.model.dto.FeatureDto
import no.rensavo.data.common.model.dto.NorleRelDto
import no.rensavo.data.common.model.dto.PriceDto
import no.rensavo.data.common.model.dto.ProgressDto
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.ReleaseActorDto
import no.rensavo.data.common.model.dto.ReleaseAlternateDto
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.ReleaseGroupDto
import no.rensavo.data.common.model.dto.SingleActorBioDto
import no.rensavo.data.common.model.dto.TrackDto
import no.rensavo.data.common.model.dto.UserFeatureDto
import no.rensavo.data.common.model.dto.UserProfileDto
import no.rensavo.data.common.model.dto.UserTrackingIdDto
import reader.BookFormat
import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamDto as RemoteResource
import remote.RemoteTarget

object AccessFactory {
    /**
     * Read by parseAccessProperties and userFeatureMapper. Both read it inside runCatching, so if
     * it is not yet assigned, the UninitializedPropertyAccessException is logged and the
     * properties come out null rather than crashing.
     */
    lateinit var jsonParser: JsonParser
    /**
     * ActorMapper and ReleaseDetailMapper cast this to ImageDimensionsParserImpl. Any other
     * implementation assigned here makes those two throw ClassCastException. avatarFromDto uses it
     * through the interface.
     */
    lateinit var imageDimensionsParser: ImageDimensionsParser

    /**
     * Each of these vals keeps whatever MapperRegistry.build returns for the given mapper. They
     * are evaluated once, in declaration order, when the object is first touched, so a mapper
     * whose construction reads another val can only rely on the vals declared above it.
     */
    val atomActorBioMapper = MapperRegistry.build(ActorBioMapper)
    val atomActorMapper = MapperRegistry.build(ActorMapper)
    val binderToDtoMapper = MapperRegistry.build(ActorToDtoMapper)
    val leafWithMapMapper = MapperRegistry.build(ActorWithMapMapper)
    val contributorWithMapMapper = MapperRegistry.build(ContributorWithMapMapper)
    val norleRelMapper = MapperRegistry.build(NorleRelMapper)
    val bannerMapper = MapperRegistry.build(BannerMapper)
    val resourceTypeMapper = MapperRegistry.build(ResourceTypeMapper)
    val seriesTypeNameMapper = MapperRegistry.build(SeriesTypeNameMapper)
    val listToMapMapper = MapperRegistry.build(ListToMapMapper)
    val releaseSummaryMapper = MapperRegistry.build(ReleaseSummaryMapper)
    val releaseDetailMapper = MapperRegistry.build(ReleaseDetailMapper)
    val contributorMapper = MapperRegistry.build(ContributorMapper)
    val actorListMapper = MapperRegistry.build(ActorListMapper)
    val releaseDetailMapper2 = MapperRegistry.build(ReleaseDetailMapper2)
    val contributorPairMapper = MapperRegistry.build(ContributorPairMapper)
    val imageLinkMapper = MapperRegistry.build(ImageLinkMapper)
    val nullableImageMapper = MapperRegistry.build(NullableImageMapper)
    val ratingSummaryMapper = MapperRegistry.build(RatingSummaryMapper)
    val actorWithBioMapper = MapperRegistry.build(ActorWithBioMapper)
    val nestedListMapper = MapperRegistry.build(NestedListMapper)
    val releaseMapper = MapperRegistry.build(ReleaseMapper)
    val releaseActorMapper = MapperRegistry.build(ReleaseActorMapper)
    val leafLinkMapper = MapperRegistry.build(ActorWithImagesMapper)
    val releaseRatingMapper = MapperRegistry.build(ReleaseRatingMapper)
    val contributorRoleMapper = MapperRegistry.build(ReleaseActorBundleMapper)
    val contributorRoleToString = MapperRegistry.build(ContributorRoleToString)
    val releaseMapper2 = MapperRegistry.build(ReleaseMapper2)
    val seriesDetailMapper = MapperRegistry.build(SeriesDetailMapper)
    val titleMapper = MapperRegistry.build(TitleMapper)
    val stringPairMapper = MapperRegistry.build(StringPairMapper)
    val seriesSummaryMapper = MapperRegistry.build(SeriesSummaryMapper)
    val seriesLinkMapper = MapperRegistry.build(SeriesLinkMapper)
    val seriesWithTagsMapper = MapperRegistry.build(SeriesWithTagsMapper)
    val releaseGroupMapper = MapperRegistry.build(ReleaseGroupMapper)
    val releaseGroupUserMapper = MapperRegistry.build(ReleaseGroupUserMapper)
    val releaseSummaryMapper2 = MapperRegistry.build(ReleaseSummaryMapper2)
    val releaseGroupPatchMapper = MapperRegistry.build(ReleaseGroupPatchMapper)
    val norleRelWithItemsMapper = MapperRegistry.build(NorleRelWithItemsMapper)
    val bookmarkEntityMapper = MapperRegistry.build(BookmarkEntityMapper)
    val bookmarkCreationMapper = MapperRegistry.build(BookmarkCreationMapper)
    val bookmarkMutationMapper = MapperRegistry.build(BookmarkMutationMapper)
    val ebookPositionMapper = MapperRegistry.build(EbookPositionMapper)
    val trackSummaryMapper = MapperRegistry.build(TrackSummaryMapper)
    val editionMapper = MapperRegistry.build(ReleaseAlternateParser)
    val nullableWrapperMapper = MapperRegistry.build(NullableWrapperMapper)
    val releaseStateMapper = MapperRegistry.build(ReleaseStateMapper)
    val bookFileMapper = MapperRegistry.build(BookFileMapper)
    val recordMapper = MapperRegistry.build(RecordMapper)

    /**
     * Builds AudiobookPositionMapper through the registry without keeping the result. Because it
     * sits among the property initializers, it runs after recordMapper and before
     * releaseProgressMapper.
     */
    init {
        MapperRegistry.build(AudiobookPositionMapper)
    }

    val releaseProgressMapper = MapperRegistry.build(ReleaseProgressMapper)
    val audioTrackMapper = MapperRegistry.build(AudioTrackMapper)
    val trackMapper2 = MapperRegistry.build(TrackMapper2)
    val ratingMapper2 = MapperRegistry.build(RatingMapper2)
    val ratingMapper3 = MapperRegistry.build(RatingMapper3)
    val headerMapper = MapperRegistry.build(HeaderMapper)
    val modelWithContainerMapper = MapperRegistry.build(ModelWithContainerMapper)
    val balanceMapper = MapperRegistry.build(BalanceMapper)
    val featureTypeMapper = MapperRegistry.build(FeatureTypeMapper)
    val playbackStateMapper = MapperRegistry.build(PlaybackStateMapper)
    val trackInfoMapper = MapperRegistry.build(TrackInfoMapper)
    val priceWithCurrencyMapper = MapperRegistry.build(PriceWithCurrencyMapper)
    val layoutSectionMapper = MapperRegistry.build(LayoutSectionMapper)
    val currencyAmountMapper = MapperRegistry.build(CurrencyAmountMapper)
    val pathJoinMapper = MapperRegistry.build(PathJoinMapper)
    val pathSplitMapper = MapperRegistry.build(PathSplitMapper)
    val contributorMapper2 = MapperRegistry.build(ActorEntriesMapper)
    val contributorPairMapper2 = MapperRegistry.build(ContributorPairMapper2)
    val releaseTypeParser = MapperRegistry.build(ReleaseTypeParser)
    val floatRatingMapper2 = MapperRegistry.build(FloatRatingMapper2)
    val floatRatingMapper = MapperRegistry.build(FloatRatingMapper)
    val alternateReleaseMapper = MapperRegistry.build(AlternateReleaseMapper)
    val contributorRefMapper = MapperRegistry.build(ContributorRefMapper)
    val imageKindParser = MapperRegistry.build(ImageKindParser)
    val bannerOverlayMapper = MapperRegistry.build(BannerOverlayMapper)
    val overlayFieldParser = MapperRegistry.build(OverlayFieldParser)
    val statisticsMapper = MapperRegistry.build(StatisticsMapper)
    val mimeTypeMapper = MapperRegistry.build(MimeTypeMapper)
    val pairMapper = MapperRegistry.build(PairMapper)
    val featureEntityMapper = MapperRegistry.build(FeatureEntityMapper)
    val featureEntityDtoMapper = MapperRegistry.build(FeatureEntityDtoMapper)
    val featureMapper = MapperRegistry.build(FeatureMapper)
    val accessTypeLabelMapper = MapperRegistry.build(AccessTypeLabelMapper)
    val collectionEntryMapper = MapperRegistry.build(CollectionEntryMapper)
    val downloadLocationMapper = MapperRegistry.build(DownloadLocationMapper)
    val errorMapper = MapperRegistry.build(ErrorMapper)
    val imageMapper = MapperRegistry.build(ImageMapper)
    val releaseIdMapper = MapperRegistry.build(ReleaseIdMapper)
    val releaseFieldMapper = MapperRegistry.build(ReleaseFieldMapper)
    val userProfileMapper = MapperRegistry.build(UserProfileMapper)
    val releaseEntityMapper = MapperRegistry.build(ReleaseEntityMapper)
    val ownershipMapper = MapperRegistry.build(OwnershipMapper)
    val playbackUrlMapper = MapperRegistry.build(PlaybackUrlMapper)
    val connectionStateMapper = MapperRegistry.build(ConnectionStateMapper)
    val errorTypeMapper = MapperRegistry.build(ErrorTypeMapper)
    val contentItemMapper = MapperRegistry.build(ContentItemMapper)
    val contentResultMapper = MapperRegistry.build(ContentResultMapper)
    val itemMapper = MapperRegistry.build(ItemMapper)
    val userTrackingMapper = MapperRegistry.build(UserTrackingMapper)
    val userTrackingToIdMapper = MapperRegistry.build(UserTrackingToIdMapper)
    /**
     * Unlike its neighbours, this passes a fresh ChapterDtoBuilder instance rather than a
     * singleton object.
     */
    val chapterMapper = MapperRegistry.build(ChapterDtoBuilder())
    val chapterSummaryMapper = MapperRegistry.build(ChapterSummaryMapper)
    val chapterPositionMapper = MapperRegistry.build(ChapterPositionMapper)
    val narratorMapper = MapperRegistry.build(NarratorMapper)
    val publisherMapper = MapperRegistry.build(PublisherMapper)

    /**
     * Turns a feature name from the backend or database into the matching AccessState, with
     * isDefault copied into enabled. For example, create("preview", "r1", "{...}", true) gives
     * Preview(enabled = true, releaseId = "r1") and ignores the JSON. create("borrowing", "r1",
     * null, false) gives Borrowing(false, "r1", null). Any unrecognised name returns null, which
     * callers such as releaseBundleFromEntity drop with filterNotNull.
     */
    fun create(
        accessData: String,
        releaseId: String,
        properties: String?,
        isDefault: Boolean,
    ): AccessState? {
        // Matching is exact and case-sensitive. The British spelling "favouriting" is the key,
        // while the resulting type is Favoriting; featureTypeKey produces the same keys.
        return when (accessData) {
            "online_access" -> AccessState.OnlineAccess(
                enabled = isDefault,
                releaseId = releaseId,
            )

            "preview" -> AccessState.Preview(
                enabled = isDefault,
                releaseId = releaseId,
            )

            "offline_access" -> {
                // A null properties string skips parsing. A parse that throws, for instance on
                // malformed JSON or an unparseable expirationDate, is logged with the feature name
                // and raw JSON and turns into null. A result of the wrong subtype is also turned
                // into null by the as? cast, but without a log entry.
                val accessProperties: AccessProperties.OfflineProperties? = properties?.let { p ->
                    runCatching {
                        // For this key, parseAccessProperties returns OfflineProperties carrying
                        // maxDownloads and the expirationDate parsed by OffsetDateTime.parse, so a
                        // date without an offset ends up in onFailure.
                        parseAccessProperties(accessData, p) as? AccessProperties.OfflineProperties
                    }.onFailure { throwable ->
                        LogHelper.errorWithThrowable(
                            tag = this,
                            e = throwable,
                            message = FeaturePropertiesErrorMessage(
                                featureName = accessData,
                                properties = p,
                            ),
                        )
                    }
                        .getOrNull()
                }

                // The OfflineAccess state is still produced when its properties could not be read;
                // only the properties field is null.
                AccessState.OfflineAccess(
                    enabled = isDefault,
                    releaseId = releaseId,
                    properties = accessProperties,
                )
            }

            "finishing" -> {
                // The four collection features share CollectionEntryProperties, which
                // parseAccessProperties reduces to Properties holding oldestFeatureEntityRemoteId.
                val accessProperties: AccessProperties.Properties? = properties?.let { p ->
                    runCatching {
                        parseAccessProperties(accessData, p) as? AccessProperties.Properties
                    }.onFailure { throwable ->
                        LogHelper.errorWithThrowable(
                            tag = this,
                            e = throwable,
                            message = FeaturePropertiesErrorMessage(
                                featureName = accessData,
                                properties = p,
                            ),
                        )
                    }
                        .getOrNull()
                }

                // As with the other branches, a failed properties parse still yields a Finishing
                // state with null properties.
                AccessState.Finishing(
                    enabled = isDefault,
                    releaseId = releaseId,
                    properties = accessProperties,
                )
            }

            "borrowing" -> {
                // Same decoding path as "finishing"; only the resulting AccessState subtype
                // differs.
                val accessProperties: AccessProperties.Properties? = properties?.let { p ->
                    runCatching {
                        parseAccessProperties(accessData, p) as? AccessProperties.Properties
                    }.onFailure { throwable ->
                        LogHelper.errorWithThrowable(
                            tag = this,
                            e = throwable,
                            message = FeaturePropertiesErrorMessage(
                                featureName = accessData,
                                properties = p,
                            ),
                        )
                    }
                        .getOrNull()
                }

                // Read back in releaseBundleFromEntity, where only its enabled flag feeds
                // canBorrow.
                AccessState.Borrowing(
                    enabled = isDefault,
                    releaseId = releaseId,
                    properties = accessProperties,
                )
            }

            "favouriting" -> {
                // Same decoding path as "finishing"; the enabled flag later decides whether
                // isFavourite is computed at all.
                val accessProperties: AccessProperties.Properties? = properties?.let { p ->
                    runCatching {
                        parseAccessProperties(accessData, p) as? AccessProperties.Properties
                    }.onFailure { throwable ->
                        LogHelper.errorWithThrowable(
                            tag = this,
                            e = throwable,
                            message = FeaturePropertiesErrorMessage(
                                featureName = accessData,
                                properties = p,
                            ),
                        )
                    }
                        .getOrNull()
                }

                // The key is spelled "favouriting" but the type is Favoriting; keep both spellings
                // as they are, because featureTypeKey and parseAccessProperties match the same
                // string.
                AccessState.Favoriting(
                    enabled = isDefault,
                    releaseId = releaseId,
                    properties = accessProperties,
                )
            }

            "wishlisting" -> {
                // Same decoding path as "finishing"; the enabled flag later decides whether
                // isWishlisted is computed at all.
                val accessProperties: AccessProperties.Properties? = properties?.let { p ->
                    runCatching {
                        parseAccessProperties(accessData, p) as? AccessProperties.Properties
                    }.onFailure { throwable ->
                        LogHelper.errorWithThrowable(
                            tag = this,
                            e = throwable,
                            message = FeaturePropertiesErrorMessage(
                                featureName = accessData,
                                properties = p,
                            ),
                        )
                    }
                        .getOrNull()
                }

                // The last recognised key; anything else falls to the null branch below.
                AccessState.Wishlisting(
                    enabled = isDefault,
                    releaseId = releaseId,
                    properties = accessProperties,
                )
            }

            else -> null
        }
    }

    // Parses the JSON properties of an access feature into the properties type that matches the feature type.
    private fun parseAccessProperties(type: String, json: String): AccessProperties? =
        when (type) {
            "profiles" -> jsonParser.moshi.adapter(UserProfilesProperties::class.java).fromJson(json)
                ?.let { AccessProperties.Profiles(it.adultProfileCount, it.childProfileCount) }

            "offline_access" -> jsonParser.moshi.adapter(OfflineAccessProperties::class.java).fromJson(json)
                ?.let { AccessProperties.OfflineProperties(it.maxDownloads, it.expirationDate?.let(OffsetDateTime::parse)) }

            "finishing", "borrowing", "favouriting", "wishlisting" ->
                jsonParser.moshi.adapter(CollectionEntryProperties::class.java).fromJson(json)
                    ?.let { AccessProperties.Properties(it.oldestFeatureEntityRemoteId) }

            else -> null
        }

    /** A one-argument mapper whose input is the lambda's receiver. */
    private fun <I, O> build(mapper: I.() -> O): DataMapper<I, O> = MapperRegistry.build(mapper)

    /** A mapper with the input as receiver and one more argument. */
    private fun <I, A, O> build(mapper: I.(A) -> O): I.(A) -> O = mapper


    /**
     * Uses the single-argument build overload, so the result is the DataMapper from
     * MapperRegistry. The url string is wrapped with Uri.parse, which does not validate it.
     */
    val playbackResourceMapper = build<RemoteResource, PlaybackResource> {
        PlaybackResource(id, Uri.parse(url), duration, context)
    }

    /**
     * Uses the two-argument overload, which hands back the lambda itself. Callers invoke it as
     * dto.priceEntityMapper(value), and the extra String becomes the first PriceEntity argument.
     */
    val priceEntityMapper = build<PriceDto, String, PriceEntity> {
        PriceEntity(it, currency, price)
    }

    /**
     * The nested target goes through resourceTargetMapper. That val is declared later, but it is
     * only read when this lambda runs, which happens after the object has finished initialising.
     */
    val resourceMapper = build<RemoteResource, Resource> {
        Resource(id, duration, type, url, resourceTargetMapper(target))
    }

    /**
     * Matches the stored currency against CurrencyUnit names case-insensitively, so "xcr" and
     * "XCR" both give CurrencyUnit.XCR, while a code with no enum member gives UNKNOWN.
     * currencyFromCode, by contrast, is case-sensitive.
     */
    val priceMapper = build<PriceEntity, Price> {
        val unit = CurrencyUnit.values().firstOrNull { it.name.equals(currency, ignoreCase = true) }
            ?: CurrencyUnit.UNKNOWN
        Price(unit, price)
    }

    /**
     * Works on a nullable receiver because Kotlin's String?.equals(other, ignoreCase) returns
     * false for null, so null maps to null. "APPLICATION/PDF" maps to PDF, but a MIME string with
     * parameters appended matches nothing and gives null.
     */
    val bookFormatMapper = build<String?, BookFormat?> {
        when {
            equals("application/epub+zip", ignoreCase = true) -> BookFormat.EPUB
            equals("application/pdf", ignoreCase = true) -> BookFormat.PDF
            else -> null
        }
    }

    /**
     * Fills only the remote position fields, from the server copy of the progress, and treats
     * updatedAt as UTC when turning it into an OffsetDateTime. The user id is the extra argument,
     * because the DTO does not carry it.
     */
    val mediaProgressEntityMapper = build<ProgressDto, String, MediaProgressEntity> { userId ->
        MediaProgressEntity(
            userId = userId,
            entityId = entityId,
            entityType = entityType,
            positionType = positionType,
            remotePositionChangedAt = updatedAt.atOffset(ZoneOffset.UTC),
            remotePosition = position,
            remotePositionSelector = selector,
            remotePositionRatio = ratio,
        )
    }

    /**
     * A null target yields null. Otherwise, the target type string is narrowed to TargetType, and
     * unknown strings become UNKNOWN rather than failing.
     */
    val resourceTargetMapper = build<RemoteTarget?, ResourceTarget?> {
        this?.let { ResourceTarget(targetTypeMapper(it.type), it.id) }
    }

    /**
     * Reads the locally written position. Both selector and ratio must be present, or there is no
     * progress. The ratio is narrowed to Float.
     */
    val localReaderProgressMapper = build<MediaProgressEntity, ReaderProgress?> {
        val selector = localPositionSelector ?: return@build null
        val ratio = localPositionRatio ?: return@build null
        ReaderProgress(selector, ratio.toFloat())
    }

    /**
     * Exact lowercase keys only; "Release" or "TRACK" map to UNKNOWN.
     */
    val targetTypeMapper = build<String, TargetType> {
        when (this) {
            "release" -> TargetType.RELEASE
            "track" -> TargetType.TRACK
            else -> TargetType.UNKNOWN
        }
    }

    /**
     * Mirror of localReaderProgressMapper over the remote fields, so one entity can yield two
     * different ReaderProgress values depending on which side is asked.
     */
    val remoteReaderProgressMapper = build<MediaProgressEntity, ReaderProgress?> {
        val selector = remotePositionSelector ?: return@build null
        val ratio = remotePositionRatio ?: return@build null
        ReaderProgress(selector, ratio.toFloat())
    }

    /**
     * Copies the four theme values across unchanged, in the order ReaderTheme expects.
     */
    val readerThemeMapper = build<ThemeEntity, ReaderTheme> {
        ReaderTheme(fontScaleFactor, lineInterval, palette, font)
    }

    /**
     * Missing ids and entity fields become empty strings and a missing score becomes 0. A DTO with
     * no score is therefore indistinguishable from a real score of 0 afterwards.
     */
    val ratingMapper = build<RatingDto, Rating> {
        Rating(id.orEmpty(), entityId.orEmpty(), entityType.orEmpty(), myScore ?: 0, myScoreQuote)
    }

    /**
     * The first field is fixed at 0L and the extra String argument goes second, ahead of the
     * track's own id.
     */
    val trackEntityMapper = build<TrackDto, String, TrackEntity> {
        TrackEntity(0L, it, id, duration, title)
    }

    /**
     * Applies the same defaults as ratingMapper, so both the domain and stored forms of one DTO
     * agree.
     */
    val ratingEntityMapper = build<RatingDto, RatingEntity> {
        RatingEntity(id.orEmpty(), entityId.orEmpty(), entityType.orEmpty(), myScore ?: 0, myScoreQuote)
    }

    /**
     * Drops the parent key and row id kept in the entity; only the track's id, duration and title
     * reach the domain model.
     */
    val trackMapper = build<TrackEntity, Track> {
        Track(trackId, duration, title)
    }

    /**
     * Maps the stored value and note into the score and quote slots of Rating.
     */
    val storedRatingMapper = build<RatingEntity, Rating> {
        Rating(ratingId, entityId, entityType, value, note)
    }

    /**
     * The checks run in order, so the first match wins. An empty list gives NONE. [COMPLETED,
     * PROCESSING] gives PROCESSING. [COMPLETED, PAUSED] gives IN_PROGRESS. [COMPLETED, COMPLETED]
     * gives COMPLETED. A list that mixes COMPLETED with any status not named in these checks falls
     * through to NONE.
     */
    val overallDownloadStatusMapper = build<List<DownloadStatus>, OverallDownloadStatus> {
        when {
            isEmpty() -> OverallDownloadStatus.NONE
            any { it == DownloadStatus.PROCESSING } -> OverallDownloadStatus.PROCESSING
            any {
                it == DownloadStatus.IN_PROGRESS || it == DownloadStatus.PENDING || it == DownloadStatus.PAUSED
            } -> OverallDownloadStatus.IN_PROGRESS
            all { it == DownloadStatus.COMPLETED } -> OverallDownloadStatus.COMPLETED
            else -> OverallDownloadStatus.NONE
        }
    }

    /**
     * Exact lowercase match; any other role string becomes UNKNOWN, which ContributorRoleToString
     * maps back to null.
     */
    val actorRoleMapper = build<String, ActorRole> {
        when (this) {
            "author" -> ActorRole.AUTHOR
            "translator" -> ActorRole.TRANSLATOR
            "narrator" -> ActorRole.NARRATOR
            else -> ActorRole.UNKNOWN
        }
    }

    /**
     * The user id may be null and is stored as given; the first field is fixed at 0L.
     */
    val userFeatureEntityMapper = build<UserFeatureDto, String?, UserFeatureEntity> { userId ->
        UserFeatureEntity(0L, userId, kind, enabled, properties)
    }

    /**
     * "actor" and "artist" both collapse to ACTOR, so mapping back cannot recover which of the two
     * was sent.
     */
    val entityTypeMapper = build<String, EntityType> {
        when (this) {
            "actor", "artist" -> EntityType.ACTOR
            "banner" -> EntityType.BANNER
            "series" -> EntityType.SERIES
            "releases-by-banner-group" -> EntityType.RELEASES_BY_BANNER_GROUP
            "banner-group" -> EntityType.BANNER_GROUP
            "url" -> EntityType.URL
            "paginated-release-group" -> EntityType.PAGINATED_RELEASE_GROUP
            "release" -> EntityType.RELEASE
            "release-group" -> EntityType.RELEASE_GROUP
            else -> EntityType.UNKNOWN
        }
    }

    /**
     * Only the "profiles" feature reads the stored JSON; the other known features carry just the
     * enabled flag, and unknown names give null.
     */
    val userFeatureMapper = build<UserFeatureEntity, UserFeature?> {
        when (name) {
            "purchases" -> UserFeature.Purchases(enabled)
            "profiles" -> {
                // A null rawProperties skips decoding and leaves profiles null while still
                // producing UserProfiles.
                val json = rawProperties
                val profiles = if (json != null) {
                    runCatching {
                        // The stored JSON is decoded according to the feature kind.
                        val decoded = when (name) {
                            "profiles" -> jsonParser.moshi
                                .adapter<UserProfilesProperties>(UserProfilesProperties::class.java, Util.NO_ANNOTATIONS, null)
                                .fromJson(json)
                                ?.let { AccessProperties.Profiles(it.adultProfileCount, it.childProfileCount) }
                            "offline_access" -> jsonParser.moshi
                                .adapter<OfflineAccessProperties>(OfflineAccessProperties::class.java, Util.NO_ANNOTATIONS, null)
                                .fromJson(json)
                                ?.let { AccessProperties.OfflineProperties(it.maxDownloads, it.expirationDate?.let(OffsetDateTime::parse)) }
                            "finishing", "borrowing", "favouriting", "wishlisting" -> jsonParser.moshi
                                .adapter<CollectionEntryProperties>(CollectionEntryProperties::class.java, Util.NO_ANNOTATIONS, null)
                                .fromJson(json)
                                ?.let { AccessProperties.Properties(it.oldestFeatureEntityRemoteId) }
                            else -> null
                        }
                        // Inside the outer "profiles" branch the inner when picks the
                        // UserProfilesProperties adapter, so the cast keeps that Profiles value;
                        // any other result turns into null.
                        decoded as? AccessProperties.Profiles
                    }.onFailure {
                        // The qualified this picks the factory object as the logging receiver,
                        // since a bare this here would be the UserFeatureEntity. The message
                        // carries the feature name and the raw JSON.
                        this@AccessFactory.logThrowable(it) { "Could not read $name properties: $json" }
                    }.getOrNull()
                } else {
                    null
                }
                // Built even when decoding failed, with profiles left null.
                UserFeature.UserProfiles(enabled, profiles)
            }
            "wishlist" -> UserFeature.Wishlist(enabled)
            "favourites" -> UserFeature.Favorites(enabled)
            "borrowing" -> UserFeature.Borrowing(enabled)
            else -> null
        }
    }

    /**
     * An unrecognised type is logged and mapped to null rather than to a default, so callers must
     * handle a missing type.
     */
    val profileTypeMapper = build<String, ProfileType?> {
        when (this) {
            "standard" -> ProfileType.STANDARD
            "owner" -> ProfileType.OWNER
            "child" -> ProfileType.CHILD
            else -> {
                logError { "Unknown profile type: $this" }
                null
            }
        }
    }

    /**
     * The master user id is the extra argument. For example, with masterUserId "u1", a DTO with id
     * "u1" and type "standard" is stored as "owner", while id "u2" keeps its own type.
     */
    val userProfileEntityMapper = build<UserProfileDto, String, UserProfileEntity> { masterUserId ->
        // The master user's own profile is always the owner profile.
        val profileType = if (masterUserId == id) "owner" else type
        // The name fills both the third and fifth constructor slots, with null between them, and
        // only the avatar's id is kept.
        UserProfileEntity(
            0L,
            id,
            name,
            null,
            name,
            profileType,
            masterUserId,
            avatar?.id,
            email,
            msisdn
        )
    }

    /**
     * Returns null when either the user or the track progress is missing, so a partial playback
     * state is never written. Only local fields are set, tagged as entity type "track" and
     * position type "audio".
     */
    val activeProgressEntityMapper = build<ActivePlaybackProgress, MediaProgressEntity?> {
        val userId = item.getUser() ?: return@build null
        val progress = trackProgress ?: return@build null

        MediaProgressEntity(
            userId = userId,
            entityId = progress.trackId,
            entityType = "track",
            positionType = "audio",
            localPositionChangedAt = changedAt,
            localPosition = progress.trackPosition,
        )
    }

    /**
     * The receiver is the protection name and the extra argument is the release id, which the
     * constructor takes first.
     */
    val technicalProtectionEntityMapper = build<String, String, ReleaseTechnicalProtectionEntity> { releaseId ->
        ReleaseTechnicalProtectionEntity(releaseId, this)
    }


    /**
     * Declared as a plain receiver lambda rather than through build, so it is called directly as
     * dto.ratingEntityFromDto(releaseId).
     */
    val ratingEntityFromDto: AggregatedRatingDto.(String) -> AggregatedRatingEntity = { releaseId ->
        AggregatedRatingEntity(releaseId, average, count)
    }

    /** Сборка полного набора данных релиза из сущности и связанных с ней данных */
    val releaseBundleFromEntity: ReleaseEntity.(ReleaseEntityMappingContainer) -> ReleaseBundle = {
        val releaseType = ReleaseTypeParser(type)
        val releaseId = this.releaseId
        val features = it.features?.get(releaseId)?.let { list ->
            featureFromEntity.mapEach(list).filterNotNull()
        }
        val actors = it.actors[releaseId].orEmpty().map { credit -> ContributorWithMapMapper(credit, it.images) }
        val downloadStatus = it.downloadStatuses?.get(releaseId)
        val images = it.images[releaseId]?.let { list -> ListToMapMapper(list) } ?: emptyMap()
        val release = Release(
            releaseId,
            title,
            releaseType,
            copyright,
            description,
            language,
            originalTitle,
            releaseDate,
            mediaAvailableFrom,
            url,
            images
        )
        val seriesEntry = series?.let { entry -> ImageLinkMapper(entry) }
        val rating = it.ratings?.get(releaseId)?.let { entity -> ratingFromEntity(entity) }
        val mediaInfo = when {
            // Media info depends on the release type and the container's maps. For example, a type
            // in ContentTypes.contentTypes with position 120 and duration 3600 stored for this
            // release gives Playback(120, 3600).
            releaseType in ContentTypes.contentTypes && it.playbackPosition?.get(releaseId) != null ->
                MediaInfo.Playback(it.playbackPosition[releaseId]?.toLong(), it.duration?.get(releaseId)?.toLong())
            // Same content types without a stored position fall back to Audio carrying only the
            // duration, which is null if the duration map lacks the release.
            releaseType in ContentTypes.contentTypes -> MediaInfo.Audio(
                it.duration?.get(releaseId)?.toLong(),
                null
            )
            // E-books get an empty EBook entry, and other types get no media info. Further down,
            // isWishlisted and isFavourite stay null unless the matching feature is enabled, and
            // the final access flag is true for enabled online access or for enabled offline
            // access with a completed download.
            releaseType == ReleaseType.E_BOOK -> MediaInfo.EBook(null)
            else -> null
        }
        val progress = it.activeDownloadsProgress?.get(releaseId)
        val isInLibrary = (it.finishedReleases ?: emptyList()).contains(releaseId)
        val categories = it.prices?.get(releaseId)?.map { price -> priceMapper(price) }

        // Признаки списков учитываются, только если соответствующая функция доступна
        val wishlisting = features?.firstOrNull { feature -> feature is ReleaseFeature.Wishlisting } as? ReleaseFeature.Wishlisting
        val isWishlisted = if (wishlisting?.enabled == true) (it.wishlistReleases ?: emptyList()).contains(releaseId) else null
        val favouriting = features?.firstOrNull { feature -> feature is ReleaseFeature.Favoriting } as? ReleaseFeature.Favoriting
        val isFavourite = if (favouriting?.enabled == true) (it.favoriteReleases ?: emptyList()).contains(releaseId) else null

        val genres = it.genres?.get(releaseId)?.let { list -> listOf(list.map { genre -> genre.genre }) }
        val externalIds = pairFromExternalIdEntity.nullableListMapper()(it.externalIds?.get(releaseId)).toMap()

        // Пустой список защит считается поддерживаемым
        val isProtectionSupported = it.technicalProtections?.get(releaseId)?.let { protections ->
            protections.isEmpty() || protections.intersect(SupportedProtections.supported).isNotEmpty()
        }
        val access = features?.firstOrNull { feature -> feature is ReleaseFeature.OnlineAccess } as? ReleaseFeature.OnlineAccess

        val authors = actors.filter { bundle -> bundle.role == ActorRole.AUTHOR }.map { bundle -> bundle.actor }
        val author = actors.firstOrNull { bundle -> bundle.role == ActorRole.AUTHOR }?.actor
        val narrator = actors.firstOrNull { bundle -> bundle.role == ActorRole.NARRATOR }?.actor

        val finishing = features?.firstOrNull { feature -> feature is ReleaseFeature.Finishing } as? ReleaseFeature.Finishing
        val isFinished = finishing?.enabled == true || downloadStatus == DownloadStatus.COMPLETED
        val borrowing = features?.firstOrNull { feature -> feature is ReleaseFeature.Borrowing } as? ReleaseFeature.Borrowing
        val canBorrow = borrowing?.enabled == true
        val preview = features?.firstOrNull { feature -> feature is ReleaseFeature.Preview } as? ReleaseFeature.Preview
        val hasPreview = preview?.enabled == true
        val offline = features?.firstOrNull { feature -> feature is ReleaseFeature.OfflineAccess } as? ReleaseFeature.OfflineAccess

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
            features?.let { list -> ArrayList(list) },
            isProtectionSupported,
            null,
            authors,
            author,
            narrator,
            access?.enabled == true || (offline?.enabled == true && downloadStatus == DownloadStatus.COMPLETED),
            hasPreview,
            offline?.enabled == true
        )
    }

    /**
     * Used by releaseBundleFromEntity for the container's ratings; copies value and total.
     */
    val ratingFromEntity: AggregatedRatingEntity.() -> AggregatedRating = {
        AggregatedRating(value, total)
    }

    /**
     * Passes the pair's second element before its first. pairFromExternalIdEntity builds pairs as
     * externalIdType to externalId, so pairs made there are meant to have the type as first.
     */
    val externalIdEntityFromPair: Pair<String, String>.(String) -> ExternalIdEntity = { releaseId ->
        ExternalIdEntity(releaseId, second, first)
    }

    /**
     * A null images map gives an avatar with no parsed images; otherwise the map goes through
     * imageDimensionsParser, which must already be set.
     */
    val avatarFromDto: AvatarDto.() -> Avatar = {
        Avatar(id, images?.let { map -> imageDimensionsParser.parse(map) })
    }

    /**
     * Used in releaseBundleFromEntity through nullableListMapper, then toMap. With two ids of the
     * same type, the later one wins.
     */
    val pairFromExternalIdEntity: ExternalIdEntity.() -> Pair<String, String> = {
        externalIdType to externalId
    }

    /**
     * The currency goes through currencyFromCode, so only the exact code "XCR" gives a known unit.
     */
    val balanceFromDto: BalanceDto.() -> Balance = {
        val currencyUnit = currencyFromCode(currency)
        Balance(amount, currencyUnit)
    }

    /**
     * The network path into create: value is the properties JSON, enabled is the default flag, and
     * a missing entityId becomes an empty release id.
     */
    val featureFromDto: FeatureDto.() -> ReleaseFeature? = {
        create(name, entityId.orEmpty(), value, enabled)
    }

    /**
     * Case-sensitive: "xcr" gives UNKNOWN here, though priceMapper would accept it.
     */
    val currencyFromCode: String.() -> CurrencyUnit = {
        if (this == "XCR") CurrencyUnit.XCR else CurrencyUnit.UNKNOWN
    }

    /**
     * A non-null releaseId argument replaces the DTO's entityId. The first two fields are fixed at
     * 0L and null, and the raw value is kept as the stored properties.
     */
    val featureEntityFromDto: FeatureDto.(String?) -> FeatureEntity = { releaseId ->
        FeatureEntity(0L, null, releaseId ?: entityId.orEmpty(), type, name, enabled, value)
    }

    /** Баннер без цели не сохраняется */
    val bannerEntityFromDto: BannerDto.() -> BannerEntity? = {
        target?.let { link ->
            BannerEntity(id, link.id, link.type, subtitle, title)
        }
    }

    /**
     * The database counterpart of featureFromDto. It feeds stored name, entity id, raw properties
     * and enabled into create, so unknown names become null here too.
     */
    val featureFromEntity: FeatureEntity.() -> ReleaseFeature? = {
        create(name, entityId, rawProperties, enabled)
    }

    /**
     * Banner type and images are resolved from the container. Missing images give an empty map,
     * while missing overlays give a null list rather than an empty one; overlays that
     * OverlayFieldParser maps to null are dropped.
     */
    val bannerFromRelations: BannerEntityMappingContainer.() -> Banner = {
        val bannerType = entityTypeMapper(banner.entityType)
        val bannerId = banner.bannerId
        val bannerImages = images[bannerId]?.let { list -> ListToMapMapper(list) } ?: emptyMap()
        val bannerItems = overlays?.get(bannerId)?.let { list ->
            OverlayFieldParser.mapEach(list).filterNotNull()
        }
        Banner(
            banner.bannerId,
            banner.entityId,
            bannerType,
            banner.subtitle,
            banner.title,
            bannerImages,
            bannerItems?.let { list -> ArrayList(list) }
        )
    }

    /**
     * The when has no else, so adding a FeatureType member does not compile until it is given a
     * key here. Each key is one that create accepts, so create(featureTypeKey(FAVOURITING), ...)
     * yields Favoriting.
     */
    val featureTypeKey: FeatureType.() -> String = {
        when (this) {
            FeatureType.ONLINE_ACCESS -> "online_access"
            FeatureType.OFFLINE_ACCESS -> "offline_access"
            FeatureType.PREVIEW -> "preview"
            FeatureType.BORROWING -> "borrowing"
            FeatureType.WISHLISTING -> "wishlisting"
            // Spelled with "ou" to match the keys in create and parseAccessProperties.
            FeatureType.FAVOURITING -> "favouriting"
            FeatureType.FINISHING -> "finishing"
        }
    }

    /**
     * The first field is always 0L.
     */
    val norleRelEntityFromDto: NorleRelDto.() -> NorleRelEntity = {
        NorleRelEntity(0L, id, title)
    }

    /**
     * The first field is fixed at 0L, and id, name and description are copied in order.
     */
    val releaseGroupEntityFromDto: ReleaseGroupDto.() -> ReleaseGroupEntity = {
        ReleaseGroupEntity(0L, id, name, description)
    }

    /**
     * The banners are supplied by the caller; this only pairs them with the id and name.
     */
    val norleRelBundleFromEntity: NorleRelEntity.(List<Banner>) -> NorleRelBundle = {
        NorleRelBundle(NorleRel(norleRelId, name), it)
    }

    /**
     * The extra argument is the user id, linking this group to that user.
     */
    val userReleaseGroupEntityFromDto: ReleaseGroupDto.(String) -> UserReleaseGroupEntity = { userId ->
        UserReleaseGroupEntity(releaseGroupId = id, userId = userId)
    }

    /**
     * Shared by releaseBundleFromEntity, ReleaseDetailMapper and ReleaseAlternateParser. "album"
     * and "audio-book" both give AUDIO_BOOK, while null and unknown strings give UNKNOWN.
     */
    private object ReleaseTypeParser: (String?) -> ReleaseType {
        override fun invoke(p1: String?): ReleaseType {
            return when (p1) {
                "album" -> ReleaseType.AUDIO_BOOK
                "audio-book" -> ReleaseType.AUDIO_BOOK
                "ebook" -> ReleaseType.E_BOOK
                "podcast" -> ReleaseType.PODCAST
                else -> ReleaseType.UNKNOWN
            }
        }
    }
    /**
     * Inverse of actorRoleMapper for its three known roles. For example, "author" goes to AUTHOR
     * and back to "author", while "foo" goes to UNKNOWN and then to null.
     */
    private object ContributorRoleToString: (ActorRole) -> String?{
        override fun invoke(p1: ActorRole): String? {
            return when(p1) {
                 ActorRole.AUTHOR -> "author"
                ActorRole.NARRATOR -> "narrator"
                ActorRole.TRANSLATOR -> "translator"
                else -> null
            }
        }
    }
    /**
     * The String argument goes first in ActorLink, ahead of the actor id and role taken from the
     * DTO.
     */
    object ContributorPairMapper: (ReleaseActorDto, String) -> ActorLink{
        override fun invoke(p1: ReleaseActorDto, p2: String): ActorLink {
            return ActorLink(p2,
            p1.actorId,
            p1.role)
        }
    }
    /**
     * The image map is looked up by actor id here. releaseBundleFromEntity passes the same map it
     * indexes by release id, so one map serves both release and actor images.
     */
    private object ContributorWithMapMapper: (ContributorEntity, Map<String, List<ImageEntity>>) -> ReleaseActorBundle{
        override fun invoke(p1: ContributorEntity, p2: Map<String, List<ImageEntity>>): ReleaseActorBundle{

            return ReleaseActorBundle(
                actorRoleMapper(p1.role),
                ActorWithImagesMapper(p1.actor, p2[p1.actor.actorId]),
            )
        }
    }

    /**
     * Like ContributorWithMapMapper, but the caller supplies the actor's image map ready-made
     * instead of image rows.
     */
    private object ContributorRefMapper: (ContributorEntity, Map<Int, String>?) -> ReleaseActorBundle{
        override fun invoke(p1: ContributorEntity, p2: Map<Int, String>?): ReleaseActorBundle {
            return ReleaseActorBundle(actorRoleMapper(p1.role),
                ActorWithBioMapper(p1.actor, p2))
        }

    }

    /**
     * Keeps the alternate's id and parses its raw type string through ReleaseTypeParser.
     */
    private object ReleaseAlternateParser: (AlternateRelease) -> ReleaseAlternate{
        override fun invoke(p1: AlternateRelease): ReleaseAlternate {
            return ReleaseAlternate(p1.alternateReleaseId,
            ReleaseTypeParser(p1.type))
        }
    }

    /**
     * Builds an actor row without bio text; both bio fields stay null until filled from elsewhere.
     */
    private object ReleaseActorMapper: (ReleaseActorDto) -> ActorEntity {
        override fun invoke(p1: ReleaseActorDto): ActorEntity {
            return ActorEntity(
                p1.actorId,
            p1.name,
            p1.sortName,
            null,
            null)
        }
    }

    /**
     * Each image map entry becomes one row, with the key stored as width and the value as url,
     * which is the inverse of ActorWithMapMapper's associate. An actor with no image map gives an
     * empty list.
     */
    private object ActorEntriesMapper: (Actor) -> List<ImageEntity> {
        override fun invoke(p1: Actor): List<ImageEntity> {
            return p1.image?.map {
                val name = it.key
                val imageUrl = it.value

                ImageEntity(entityId = p1.actorId,
                    entityType = EntityType.ACTOR,
                    width = name,
                    url = imageUrl)
            } ?: listOf()
        }
    }

    /**
     * Child profiles get MediaFormat.kids and every other profile type gets adult. The avatar's
     * image rows are looked up in the map by the avatar id.
     */
    private object ReleaseEntityMapper: (UserProfileEntity, Map<String, List<ImageEntity>>?) -> UserProfile{
        override fun invoke(p1: UserProfileEntity, images: Map<String, List<ImageEntity>>?): UserProfile {

            return UserProfile(
                userId = p1.userId,
                masterUserId = p1.masterUserId,
                firstName = p1.firstName,
                lastName = p1.lastName,
                username = p1.username,
                profileType = if (p1.profileType == "child") MediaFormat.kids else MediaFormat.adult,
                avatar = p1.avatarId?.let {
                     // The avatar is kept even when the map is null or has no entry for its id;
                     // only its images are then null.
                     Avatar(it, images?.get(it)?.let { ListToMapMapper(it) })
                },
                email = p1.email?.let(::Email),
                msisdn = p1.msisdn?.let(::Msisdn),
            )
        }

    }

    /**
     * The String argument is stored after the alternate's id and type.
     */
    object AlternateReleaseMapper: (ReleaseAlternateDto, String) -> AlternateRelease{
        override fun invoke(p1: ReleaseAlternateDto, p2: String): AlternateRelease {
            return AlternateRelease(p1.releaseId, p1.type, p2)
        }
    }

    /**
     * Actors from the network carry no bio. A null links map gives a null image map, and a
     * non-null one needs imageDimensionsParser to be an ImageDimensionsParserImpl.
     */
    object ActorMapper: (ActorDto) -> Actor{
        override fun invoke(p1: ActorDto): Actor {
            return Actor(
                id = p1.id,
                name = p1.name,
                sortName = p1.sortName,
                bio = null,
                image = p1.links?.let {
                    (imageDimensionsParser as ImageDimensionsParserImpl).parse(it)
                    }
                    )
                }
    }

    /**
     * Images become a width-to-url map; with duplicate widths, the later row wins. A null list
     * gives a null image map, and missing bio text becomes empty strings.
     */
    private object ActorWithMapMapper: (ActorEntity, List<ImageEntity>?) -> Actor {
        override fun invoke(p1: ActorEntity, p2: List<ImageEntity>?): Actor {
            return Actor(
                id = p1.actorId,
                name = p1.name,
                sortName = p1.sortName,
                bio = Bio( summary = p1.bioSummary?: "", content = p1.bioContent?: ""),
                image = p2?.associate { it.width to it.url }
                )
        }

    }

    /**
     * Unlike ActorWithMapMapper, the images go through ListToMapMapper, and a null list is turned
     * into an empty one first.
     */
    private object ActorWithImagesMapper: (ActorEntity, List<ImageEntity>?) -> Actor {
        override fun invoke(p1: ActorEntity, p2: List<ImageEntity>?): Actor {
            return Actor(
                id = p1.actorId,
                name = p1.name,
                sortName = p1.sortName,
                bio = Bio(summary = p1.bioSummary ?: "", content = p1.bioContent ?: ""),
                // A missing image list still goes through the mapper as an empty one
                image = ListToMapMapper(p2 ?: emptyList())
            )
        }

    }

    /**
     * Copies identity and bio into an entity row; an actor with no bio stores null for both bio
     * fields.
     */
    private object ActorToDtoMapper: (Actor) -> ActorEntity{
        override fun invoke(p1: Actor): ActorEntity {
            return ActorEntity(
                actorId = p1.actorId,
                name = p1.name,
                sortName = p1.sortName,
                bioSummary = p1.bio?.summary,
                bioContent = p1.bio?.content,
            )
        }

    }

    /**
     * The image map is passed through as given, including null.
     */
    private object ActorWithBioMapper: (ActorEntity, Map<Int, String>?) -> Actor {
        override fun invoke(p1: ActorEntity, p2: Map<Int, String>?): Actor {
            return Actor(
                id = p1.actorId,
                name = p1.name,
                sortName = p1.sortName,
                bio = Bio(
                    summary = p1.bioSummary?:"",
                    content = p1.bioContent?:""
                ),
                image = p2
            )
        }

    }

    /**
     * The timestamp is taken from the system clock at the moment of mapping, not from the progress
     * object.
     */
    private object TrackMapper2: (ActiveReaderProgress) -> MediaProgressEntity? {
        // Progress without a user id is not stored
        override fun invoke(cp: ActiveReaderProgress): MediaProgressEntity?{
            // The inner return exits invoke from inside the inline let, so the entity is returned
            // directly; a null userId still yields null through the let.
            return cp.tag.userId?.let { userId ->
                return MediaProgressEntity(
                    userId = userId,
                    entityId = cp.tag.trackId,
                    entityType = "track",
                    positionType = "ebook",
                    localPositionChangedAt = OffsetDateTime.now(),
                    localPositionSelector = cp.selector,
                    localPositionRatio = cp.ratio
                )
            }
        }
    }

    /**
     * The tenth field is fixed at null. A series reference becomes a SeriesEntryEntity holding the
     * series id and this release's position in it.
     */
    private object ReleaseSummaryMapper: (ReleaseDto) -> ReleaseSummary {
        override fun invoke(p1: ReleaseDto): ReleaseSummary {
            return ReleaseSummary(
                p1.id,
                p1.name,
                p1.type,
                p1.producer,
                p1.description,
                p1.langCode,
                p1.englishTitle,
                p1.publishedAt,
                p1.updatedAt,
                null,
                p1.series?.let { SeriesEntryEntity(
                    seriesId = it.id,
                    releaseNumber = it.position
                ) }
            )
        }

    }

    /**
     * description is read without a null check, while its summary and content may be null and
     * become empty strings.
     */
    private object ActorBioMapper: (SingleActorBioDto) -> Bio {
        override fun invoke(p1: SingleActorBioDto): Bio {
            return Bio(
                summary = p1.description.summary?: "",
                content = p1.description.content?: ""
            )
        }
    }

    /**
     * The actor comes from the credit row alone, with no bio or images.
     */
    private object ReleaseActorBundleMapper:  (ReleaseActorDto) -> ReleaseActorBundle {
        override fun invoke(p1: ReleaseActorDto): ReleaseActorBundle {
            return ReleaseActorBundle(
                actorRoleMapper(p1.role),
                Actor(p1.actorId, p1.name, p1.sortName, null, null)
            )
        }
    }

    /**
     * Keeps only the stored tracking id.
     */
    private object UserTrackingToIdMapper: (UserTrackingIdEntity) -> UserTrackingId { override fun invoke(
        p1: UserTrackingIdEntity
    ) = UserTrackingId(p1.userTrackingId)
    }

    /**
     * Keeps only the DTO's identifier.
     */
    private object UserTrackingIdMapper: (UserTrackingIdDto) -> UserTrackingId { override fun invoke(
        p1: UserTrackingIdDto
    ) = UserTrackingId(p1.identifier)
    }

    /**
     * The String argument is stored first, followed by the identifier.
     */
    private object UserTrackingMapper: (UserTrackingIdDto, String) -> UserTrackingIdEntity{
        override fun invoke(
            p1: UserTrackingIdDto,
            p2: String
        ) = UserTrackingIdEntity(p2, p1.identifier)
    }

    /**
     * Builds a bundle from a network release, leaving the rating, media info and all feature-based
     * fields null or false. Download status, progress and library membership come from the
     * container, and a null container gives null status and progress and a library flag of false.
     */
    private object ReleaseDetailMapper: (ReleaseDto, ReleaseDtoMappingContainer?) -> ReleaseBundle{
        override fun invoke(p1: ReleaseDto, container: ReleaseDtoMappingContainer?): ReleaseBundle {
            // The release's credits become role and actor pairs, from which authors, the first
            // author and the first narrator are taken below.
            val releaseActors = mapListOrEmpty(ReleaseActorBundleMapper, ReleaseActorBundleMapper, p1.releaseActors)

            // Arguments are positional, so their order must match the one releaseBundleFromEntity
            // uses for the same ReleaseBundle constructor.
            return ReleaseBundle(

                Release(
                    p1.id,
                    p1.name,
                    ReleaseTypeParser(p1.type),
                    p1.producer,
                    p1.description,
                    p1.langCode,
                    p1.englishTitle,
                    p1.publishedAt,
                    p1.updatedAt,
                    null,
                    (imageDimensionsParser as ImageDimensionsParserImpl).parse(p1.images ?: emptyMap()),
                ),

                releaseActors,

                p1.series?.let {
                    // Keeps the series id and this release's position within the series.
                    SeriesEntry(
                        seriesId = it.id,
                        releaseNumber = it.position
                    )
                },

                null,
                null,
                container?.downloadStatuses?.get(p1.id),
                container?.activeDownloadsProgress?.get(p1.id),
                container?.finishedReleases?.contains(p1.id)?: false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                releaseActors.filter { it.role == ActorRole.AUTHOR }.map { it.actor },
                releaseActors.firstOrNull { it.role == ActorRole.AUTHOR }?.actor,
                releaseActors.firstOrNull { it.role == ActorRole.NARRATOR }?.actor,
                false,
                false,
                false

            )
        }

    }

    /**
     * Exact lowercase keys; null and unknown kinds give null rather than a default kind.
     */
    private object ImageKindParser: (String?) -> ImageKind? {
        override fun invoke(kind: String?) = when (kind) {
             "tag" -> ImageKind.TAG
            "image_small" -> ImageKind.IMAGE_SMALL
            "image_medium" -> ImageKind.IMAGE_MEDIUM
            "image_large" -> ImageKind.IMAGE_LARGE
            "image_profile" -> ImageKind.IMAGE_PROFILE
            else -> null
        }
    }
}
