package app.mapping

import app.catalog.AccessProperties
import app.catalog.AccessState
import app.dispatch.LogHelper
import app.mappers.MapperRegistry
import app.parsing.ImageDimensionsParser
import app.parsing.JsonParser
import no.rensavo.data.common.model.db.CollectionEntryProperties
import no.rensavo.data.common.model.db.OfflineAccessProperties
import no.rensavo.data.common.model.db.UserProfilesProperties

/**
 * Holds one mapper per type, each built through MapperRegistry, and turns access-feature type
 * strings into AccessState values.
 */
object AccessFactory {
    /**
     * Must be assigned before create parses properties. If it is not, the
     * UninitializedPropertyAccessException is caught by runCatching in create and logged, and the
     * state is built with null properties.
     */
    lateinit var jsonParser: JsonParser
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var imageDimensionsParser: ImageDimensionsParser

    /**
     * These initializers run once, top to bottom, on first access to AccessFactory. If any build
     * call throws, the object fails to initialize and every later access fails too.
     */
    val atomActorBioMapper = MapperRegistry.build(AtomActorBioMapper.instance)
    val atomActorMapper = MapperRegistry.build(AtomActorMapper.instance)
    val binderToDtoMapper = MapperRegistry.build(BinderToDtoMapper.instance)
    val leafWithMapMapper = MapperRegistry.build(LeafWithMapMapper.instance)
    val contributorWithMapMapper = MapperRegistry.build(ContributorWithMapMapper.instance)
    val norleRelMapper = MapperRegistry.build(NorleRelMapper.instance)
    val bannerMapper = MapperRegistry.build(BannerMapper.instance)
    val resourceTypeMapper = MapperRegistry.build(ResourceTypeMapper.instance)
    val seriesTypeNameMapper = MapperRegistry.build(SeriesTypeNameMapper.instance)
    val listToMapMapper = MapperRegistry.build(ListToMapMapper.instance)
    val releaseSummaryMapper = MapperRegistry.build(ReleaseSummaryMapper.instance)
    val releaseDetailMapper = MapperRegistry.build(ReleaseDetailMapper.instance)
    val contributorMapper = MapperRegistry.build(ContributorMapper.instance)
    val actorListMapper = MapperRegistry.build(ActorListMapper.instance)
    val releaseDetailMapper2 = MapperRegistry.build(ReleaseDetailMapper2.instance)
    val contributorPairMapper = MapperRegistry.build(ContributorPairMapper.instance)
    val imageLinkMapper = MapperRegistry.build(ImageLinkMapper.instance)
    val nullableImageMapper = MapperRegistry.build(NullableImageMapper.instance)
    val ratingSummaryMapper = MapperRegistry.build(RatingSummaryMapper.instance)
    val actorWithBioMapper = MapperRegistry.build(ActorWithBioMapper.instance)
    val nestedListMapper = MapperRegistry.build(NestedListMapper.instance)
    val releaseMapper = MapperRegistry.build(ReleaseMapper.instance)
    val releaseActorMapper = MapperRegistry.build(ReleaseActorMapper.instance)
    val leafLinkMapper = MapperRegistry.build(LeafLinkMapper.instance)
    val releaseRatingMapper = MapperRegistry.build(ReleaseRatingMapper.instance)
    val contributorRoleMapper = MapperRegistry.build(ContributorRoleMapper.instance)
    val contributorRoleToString = MapperRegistry.build(ContributorRoleToString.instance)
    val releaseMapper2 = MapperRegistry.build(ReleaseMapper2.instance)
    val seriesDetailMapper = MapperRegistry.build(SeriesDetailMapper.instance)
    val titleMapper = MapperRegistry.build(TitleMapper.instance)
    val stringPairMapper = MapperRegistry.build(StringPairMapper.instance)
    val seriesSummaryMapper = MapperRegistry.build(SeriesSummaryMapper.instance)
    val seriesLinkMapper = MapperRegistry.build(SeriesLinkMapper.instance)
    val seriesWithTagsMapper = MapperRegistry.build(SeriesWithTagsMapper.instance)
    val releaseGroupMapper = MapperRegistry.build(ReleaseGroupMapper.instance)
    val releaseGroupUserMapper = MapperRegistry.build(ReleaseGroupUserMapper.instance)
    val releaseSummaryMapper2 = MapperRegistry.build(ReleaseSummaryMapper2.instance)
    val releaseGroupPatchMapper = MapperRegistry.build(ReleaseGroupPatchMapper.instance)
    val norleRelWithItemsMapper = MapperRegistry.build(NorleRelWithItemsMapper.instance)
    val bookmarkEntityMapper = MapperRegistry.build(BookmarkEntityMapper.instance)
    val bookmarkCreationMapper = MapperRegistry.build(BookmarkCreationMapper.instance)
    val bookmarkMutationMapper = MapperRegistry.build(BookmarkMutationMapper.instance)
    val ebookPositionMapper = MapperRegistry.build(EbookPositionMapper.instance)
    val trackMapper = MapperRegistry.build(TrackMapper.instance)
    val trackSummaryMapper = MapperRegistry.build(TrackSummaryMapper.instance)
    val editionMapper = MapperRegistry.build(EditionMapper.instance)
    val nullableWrapperMapper = MapperRegistry.build(NullableWrapperMapper.instance)
    val releaseStateMapper = MapperRegistry.build(ReleaseStateMapper.instance)
    val bookFileMapper = MapperRegistry.build(BookFileMapper.instance)
    val recordMapper = MapperRegistry.build(RecordMapper.instance)

    /**
     * Init blocks and property initializers run in source order, so this call runs after the
     * RecordMapper build and before the ReleaseProgressMapper build. The built value is not kept,
     * so only what the build call itself does matters here.
     */
    init {
        MapperRegistry.build(AudiobookPositionMapper.instance)
    }

    val releaseProgressMapper = MapperRegistry.build(ReleaseProgressMapper.instance)
    val audioTrackMapper = MapperRegistry.build(AudioTrackMapper.instance)
    val trackMapper2 = MapperRegistry.build(TrackMapper2.instance)
    val ratingMapper2 = MapperRegistry.build(RatingMapper2.instance)
    val ratingMapper3 = MapperRegistry.build(RatingMapper3.instance)
    val ratingMapper = MapperRegistry.build(RatingMapper.instance)
    val headerMapper = MapperRegistry.build(HeaderMapper.instance)
    val modelWithContainerMapper = MapperRegistry.build(ModelWithContainerMapper.instance)
    val balanceMapper = MapperRegistry.build(BalanceMapper.instance)
    val featureTypeMapper = MapperRegistry.build(FeatureTypeMapper.instance)
    val playbackStateMapper = MapperRegistry.build(PlaybackStateMapper.instance)
    val trackInfoMapper = MapperRegistry.build(TrackInfoMapper.instance)
    val priceWithCurrencyMapper = MapperRegistry.build(PriceWithCurrencyMapper.instance)
    val layoutSectionMapper = MapperRegistry.build(LayoutSectionMapper.instance)
    val currencyAmountMapper = MapperRegistry.build(CurrencyAmountMapper.instance)
    val pathJoinMapper = MapperRegistry.build(PathJoinMapper.instance)
    val pathSplitMapper = MapperRegistry.build(PathSplitMapper.instance)
    val contributorMapper2 = MapperRegistry.build(ContributorMapper2.instance)
    val contributorPairMapper2 = MapperRegistry.build(ContributorPairMapper2.instance)
    val releaseTypeParser = MapperRegistry.build(ReleaseTypeParser.instance)
    val floatRatingMapper2 = MapperRegistry.build(FloatRatingMapper2.instance)
    val floatRatingMapper = MapperRegistry.build(FloatRatingMapper.instance)
    val alternateReleaseMapper = MapperRegistry.build(AlternateReleaseMapper.instance)
    val contributorRefMapper = MapperRegistry.build(ContributorRefMapper.instance)
    val imageKindParser = MapperRegistry.build(ImageKindParser.instance)
    val bannerOverlayMapper = MapperRegistry.build(BannerOverlayMapper.instance)
    val overlayFieldParser = MapperRegistry.build(OverlayFieldParser.instance)
    val statisticsMapper = MapperRegistry.build(StatisticsMapper.instance)
    val mimeTypeMapper = MapperRegistry.build(MimeTypeMapper.instance)
    val pairMapper = MapperRegistry.build(PairMapper.instance)
    val featureEntityMapper = MapperRegistry.build(FeatureEntityMapper.instance)
    val featureEntityDtoMapper = MapperRegistry.build(FeatureEntityDtoMapper.instance)
    val featureMapper = MapperRegistry.build(FeatureMapper.instance)
    val accessTypeLabelMapper = MapperRegistry.build(AccessTypeLabelMapper.instance)
    val userFeatureMapper = MapperRegistry.build(UserFeatureMapper.instance)
    val collectionEntryMapper = MapperRegistry.build(CollectionEntryMapper.instance)
    val downloadLocationMapper = MapperRegistry.build(DownloadLocationMapper.instance)
    val errorMapper = MapperRegistry.build(ErrorMapper.instance)
    val imageMapper = MapperRegistry.build(ImageMapper.instance)
    val releaseIdMapper = MapperRegistry.build(ReleaseIdMapper.instance)
    val releaseFieldMapper = MapperRegistry.build(ReleaseFieldMapper.instance)
    val userProfileMapper = MapperRegistry.build(UserProfileMapper.instance)
    val releaseEntityMapper = MapperRegistry.build(ReleaseEntityMapper.instance)
    val ownershipMapper = MapperRegistry.build(OwnershipMapper.instance)
    val playbackUrlMapper = MapperRegistry.build(PlaybackUrlMapper.instance)
    val connectionStateMapper = MapperRegistry.build(ConnectionStateMapper.instance)
    val errorTypeMapper = MapperRegistry.build(ErrorTypeMapper.instance)
    val contentItemMapper = MapperRegistry.build(ContentItemMapper.instance)
    val contentResultMapper = MapperRegistry.build(ContentResultMapper.instance)
    val itemMapper = MapperRegistry.build(ItemMapper.instance)
    val userTrackingMapper = MapperRegistry.build(UserTrackingMapper.instance)
    val userTrackingToIdMapper = MapperRegistry.build(UserTrackingToIdMapper.instance)
    val chapterMapper = MapperRegistry.build(ChapterDtoBuilder.instance)
    val chapterSummaryMapper = MapperRegistry.build(ChapterSummaryMapper.instance)
    val chapterPositionMapper = MapperRegistry.build(ChapterPositionMapper.instance)
    val narratorMapper = MapperRegistry.build(NarratorMapper.instance)
    val publisherMapper = MapperRegistry.build(PublisherMapper.instance)

    /**
     * Builds the access state for one release from its feature type string. Offline and collection
     * types also carry optional JSON properties.
     */
    fun create(
        accessData: String,
        releaseId: String,
        properties: String?,
        isDefault: Boolean,
    ): AccessState? {
        // Keys are matched exactly and case-sensitively. An unrecognised type returns null rather
        // than throwing, and online_access and preview ignore properties entirely.
        return when (accessData) {
            "online_access" -> AccessState.OnlineAccess(
                isDefault = isDefault,
                id = releaseId,
            )

            "preview" -> AccessState.PreviewAccess(
                isDefault = isDefault,
                id = releaseId,
            )

            "offline_access" -> {
                // Null properties give null accessProperties without any parsing or logging.
                val accessProperties: AccessProperties.Offline? = properties?.let { p ->
                    runCatching {
                        // The as? cast turns a result of another AccessProperties subtype into
                        // null without logging. Only thrown errors, such as malformed JSON from
                        // Moshi or an unassigned jsonParser, reach onFailure.
                        parseAccessProperties(accessData, p) as? AccessProperties.Offline
                    }.onFailure { throwable ->
                        LogHelper.errorWithThrowable(
                            source = this,
                            throwable = throwable,
                            message = FeaturePropertiesErrorMessage(
                                type = accessData,
                                properties = p,
                            ),
                        )
                    }
                        .getOrNull()
                }

                // The state is still built when properties are missing or could not be parsed, so
                // consumers must handle a null accessProperties.
                AccessState.OfflineAccess(
                    isDefault = isDefault,
                    id = releaseId,
                    accessProperties = accessProperties,
                )
            }

            "finishing" -> {
                // The finishing, borrowing, favouriting and wishlisting branches share one parse
                // path to CollectionEntry and differ only in which state class they build.
                val accessProperties: AccessProperties.CollectionEntry? = properties?.let { p ->
                    runCatching {
                        parseAccessProperties(accessData, p) as? AccessProperties.CollectionEntry
                    }.onFailure { throwable ->
                        LogHelper.errorWithThrowable(
                            source = this,
                            throwable = throwable,
                            message = FeaturePropertiesErrorMessage(
                                type = accessData,
                                properties = p,
                            ),
                        )
                    }
                        .getOrNull()
                }

                AccessState.FinishingAccess(
                    isDefault = isDefault,
                    id = releaseId,
                    accessProperties = accessProperties,
                )
            }

            "borrowing" -> {
                val accessProperties: AccessProperties.CollectionEntry? = properties?.let { p ->
                    runCatching {
                        parseAccessProperties(accessData, p) as? AccessProperties.CollectionEntry
                    }.onFailure { throwable ->
                        LogHelper.errorWithThrowable(
                            source = this,
                            throwable = throwable,
                            message = FeaturePropertiesErrorMessage(
                                type = accessData,
                                properties = p,
                            ),
                        )
                    }
                        .getOrNull()
                }

                AccessState.BorrowingAccess(
                    isDefault = isDefault,
                    id = releaseId,
                    accessProperties = accessProperties,
                )
            }

            "favouriting" -> {
                // This key must stay spelled exactly as in parseAccessProperties. Otherwise the
                // parse falls to its else branch and accessProperties is always null.
                val accessProperties: AccessProperties.CollectionEntry? = properties?.let { p ->
                    runCatching {
                        parseAccessProperties(accessData, p) as? AccessProperties.CollectionEntry
                    }.onFailure { throwable ->
                        LogHelper.errorWithThrowable(
                            source = this,
                            throwable = throwable,
                            message = FeaturePropertiesErrorMessage(
                                type = accessData,
                                properties = p,
                            ),
                        )
                    }
                        .getOrNull()
                }

                AccessState.FavoritingAccess(
                    isDefault = isDefault,
                    id = releaseId,
                    accessProperties = accessProperties,
                )
            }

            "wishlisting" -> {
                val accessProperties: AccessProperties.CollectionEntry? = properties?.let { p ->
                    runCatching {
                        parseAccessProperties(accessData, p) as? AccessProperties.CollectionEntry
                    }.onFailure { throwable ->
                        LogHelper.errorWithThrowable(
                            source = this,
                            throwable = throwable,
                            message = FeaturePropertiesErrorMessage(
                                type = accessData,
                                properties = p,
                            ),
                        )
                    }
                        .getOrNull()
                }

                AccessState.WishlistingAccess(
                    isDefault = isDefault,
                    id = releaseId,
                    accessProperties = accessProperties,
                )
            }

            else -> null
        }
    }

    // Parses the JSON properties of an access feature into the properties type that matches the feature type.
    private fun parseAccessProperties(type: String, json: String): AccessProperties? =
        when (type) {
            "profiles" -> jsonParser.moshi.adapter(UserProfilesProperties::class.java).fromJson(json)
                ?.let { AccessProperties.UserProfiles(it.maxProfiles, it.profileCount) }

            "offline_access" -> jsonParser.moshi.adapter(OfflineAccessProperties::class.java).fromJson(json)
                ?.let { AccessProperties.Offline(expiresAt = it.expiresAt) }

            "finishing", "borrowing", "favouriting", "wishlisting" ->
                jsonParser.moshi.adapter(CollectionEntryProperties::class.java).fromJson(json)
                    ?.let { AccessProperties.CollectionEntry(expiresAt = it.expiresAt) }

            else -> null
        }
}
