/*
 * Wraps AccessFactory's conversions, plus a few conversions written here, as singleton function
 * objects that can be handed to MapperRegistry wherever a plain function is expected. Each object
 * implements one Kotlin function type, so its arity and nullability show how the built mapper is
 * called. Two-argument objects take the source value plus one extra value that is forwarded
 * unchanged and become BiDataMapper instances. Mappers with a nullable result leave it to the
 * caller to drop or handle the nulls. Apart from those delegating to AccessFactory, a handful
 * build the result here from Mappers or from plain list and field access.
 */
package app.mapping

import app.catalog.AccessState
import app.catalog.Actor
import app.catalog.ActorRole
import app.catalog.AggregatedRating
import app.catalog.Balance
import app.catalog.Banner
import app.catalog.CurrencyUnit
import app.catalog.DownloadStatus
import app.catalog.EntityType
import app.catalog.FeatureFlags
import app.catalog.FeatureType
import app.catalog.NorleRelBundle
import app.catalog.PlaybackResource
import app.catalog.Price
import app.catalog.Rating
import app.catalog.ReaderProgress
import app.catalog.Release
import app.catalog.ReleaseActorBundle
import app.catalog.ReleaseBundle
import app.catalog.ActivePlaybackProgress
import app.catalog.Track
import app.entity.AggregatedRatingEntity
import app.entity.ApiResponse
import app.entity.BannerEntity
import app.entity.ExternalId
import app.entity.MediaProgressEntity
import app.entity.NorleRelEntity
import app.entity.PriceEntity
import app.entity.RatingEntity
import app.entity.ReleaseEntity
import app.entity.ReleaseGenre
import app.entity.ReleaseGroupEntity
import app.entity.ReleaseTechnicalProtectionEntity
import app.entity.TrackEntity
import app.entity.UserFeatureEntity
import app.entity.UserProfileEntity
import app.entity.UserReleaseGroupEntity
import catalog.OverallDownloadStatus
import catalog.ProfileType
import catalog.Resource
import catalog.TargetType
import no.rensavo.data.common.model.dto.AggregatedRatingDto
import no.rensavo.data.common.model.dto.BalanceDto
import no.rensavo.data.common.model.dto.BannerDto
import no.rensavo.data.common.model.dto.FeatureDto
import no.rensavo.data.common.model.dto.NorleRelDto
import no.rensavo.data.common.model.dto.PriceDto
import no.rensavo.data.common.model.dto.ProgressDto
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.ReleaseGroupDto
import no.rensavo.data.common.model.dto.TrackDto
import no.rensavo.data.common.model.dto.UserFeatureDto
import no.rensavo.data.common.model.dto.UserProfileDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamDto
import reader.BookFormat

/*
 * The named mappers AccessFactory builds (MapperRegistry.build(XMapper)). Each is the mapping
 * function of one of AccessFactory's own members, named as the build list names it; they call the
 * member only when invoked, so AccessFactory's initialization order does not matter.
 */

object NorleRelMapper : (NorleRelDto) -> NorleRelEntity {
    /**
     * Forwards the DTO unchanged; whatever AccessFactory.norleRelEntityFromDto throws or returns
     * reaches the caller as is.
     */
    override fun invoke(p1: NorleRelDto) = AccessFactory.norleRelEntityFromDto(p1)
}

/**
 * The result type is nullable, so a banner DTO can map to null. List callers need mapNotNull or a
 * filter.
 */
object BannerMapper : (BannerDto) -> BannerEntity? {
    override fun invoke(p1: BannerDto) = AccessFactory.bannerEntityFromDto(p1)
}

/**
 * Unknown strings are handled entirely by AccessFactory.targetTypeMapper, with no fallback added
 * here.
 */
object ResourceTypeMapper : (String) -> TargetType {
    override fun invoke(p1: String) = AccessFactory.targetTypeMapper(p1)
}

object ContributorMapper : (String) -> ActorRole {
    override fun invoke(p1: String) = AccessFactory.actorRoleMapper(p1)
}

/**
 * The mapping container is passed along unchanged as the second argument, so one container can
 * serve many entities.
 */
object ReleaseDetailMapper2 : (ReleaseEntity, ReleaseEntityMappingContainer) -> ReleaseBundle {
    override fun invoke(p1: ReleaseEntity, p2: ReleaseEntityMappingContainer) = AccessFactory.releaseBundleFromEntity(p1, p2)
}

object RatingSummaryMapper : (AggregatedRatingEntity) -> AggregatedRating {
    override fun invoke(p1: AggregatedRatingEntity) = AccessFactory.ratingFromEntity(p1)
}

/** A release's genre rows as the bundle's genre list. */
object NestedListMapper : (List<ReleaseGenre>) -> List<List<String>> {
    /**
     * Produces one inner list for each genre row, in the same order as the rows. Each inner list
     * is exactly what PathSplitMapper returns for its row.
     */
    override fun invoke(p1: List<ReleaseGenre>) = p1.map(PathSplitMapper)
}

object ReleaseMapper : (ReleaseDto) -> Release {
    /**
     * Uses Mappers.release, so the type and cover rules apply: for example, "audio-book" becomes
     * AUDIO_BOOK, and an image map {"200": u, "x": v} becomes {200: u}.
     */
    override fun invoke(p1: ReleaseDto) = Mappers.release(p1)
}

object ReleaseRatingMapper : (AggregatedRatingDto, String) -> AggregatedRatingEntity {
    override fun invoke(p1: AggregatedRatingDto, p2: String) = AccessFactory.ratingEntityFromDto(p1, p2)
}

/** A stored release without its relations (no covers). */
object ReleaseMapper2 : (ReleaseEntity) -> Release {
    /**
     * Positional Release construction. Unlike Mappers.release, the ninth and tenth slots get the
     * entity's mediaAvailableFrom and url, and the covers slot is null. The type still goes
     * through Mappers.releaseType, so a stored "album" is AUDIO_BOOK and an unrecognized type is
     * UNKNOWN.
     */
    override fun invoke(p1: ReleaseEntity) = Release(
        p1.releaseId, p1.title, Mappers.releaseType(p1.type), p1.copyright, p1.description, p1.language,
        p1.originalTitle, p1.releaseDate, p1.mediaAvailableFrom, p1.url, null
    )
}

object ReleaseGroupMapper : (ReleaseGroupDto) -> ReleaseGroupEntity {
    override fun invoke(p1: ReleaseGroupDto) = AccessFactory.releaseGroupEntityFromDto(p1)
}

object ReleaseGroupUserMapper : (ReleaseGroupDto, String) -> UserReleaseGroupEntity {
    override fun invoke(p1: ReleaseGroupDto, p2: String) = AccessFactory.userReleaseGroupEntityFromDto(p1, p2)
}

/**
 * Takes banners that are already mapped, so the banner conversion must run before this one.
 */
object NorleRelWithItemsMapper : (NorleRelEntity, List<Banner>) -> NorleRelBundle {
    override fun invoke(p1: NorleRelEntity, p2: List<Banner>) = AccessFactory.norleRelBundleFromEntity(p1, p2)
}

object TrackSummaryMapper : (TrackEntity) -> Track {
    override fun invoke(p1: TrackEntity) = AccessFactory.trackMapper(p1)
}

/**
 * Uses localReaderProgressMapper. StatisticsMapper takes the same input type but calls
 * remoteReaderProgressMapper, so the two are not interchangeable.
 */
object NullableWrapperMapper : (MediaProgressEntity) -> ReaderProgress? {
    override fun invoke(p1: MediaProgressEntity) = AccessFactory.localReaderProgressMapper(p1)
}

/**
 * Reduces many per-item statuses to one overall status. The result for an empty list depends only
 * on AccessFactory.overallDownloadStatusMapper.
 */
object ReleaseStateMapper : (List<DownloadStatus>) -> OverallDownloadStatus {
    override fun invoke(p1: List<DownloadStatus>) = AccessFactory.overallDownloadStatusMapper(p1)
}

/**
 * Both input and output are nullable, so a missing format string can be passed straight in.
 */
object BookFileMapper : (String?) -> BookFormat? {
    override fun invoke(p1: String?) = AccessFactory.bookFormatMapper(p1)
}

/**
 * Runs from the app model back to a stored entity, and the result can be null.
 */
object RecordMapper : (ActivePlaybackProgress) -> MediaProgressEntity? {
    override fun invoke(p1: ActivePlaybackProgress) = AccessFactory.activeProgressEntityMapper(p1)
}

object AudioTrackMapper : (TrackDto, String) -> TrackEntity {
    override fun invoke(p1: TrackDto, p2: String) = AccessFactory.trackEntityMapper(p1, p2)
}

/**
 * RatingMapper2 and RatingMapper3 take the same RatingDto but produce the app model and the stored
 * entity respectively.
 */
object RatingMapper2 : (RatingDto) -> Rating {
    override fun invoke(p1: RatingDto) = AccessFactory.ratingMapper(p1)
}

object RatingMapper3 : (RatingDto) -> RatingEntity {
    override fun invoke(p1: RatingDto) = AccessFactory.ratingEntityMapper(p1)
}

object HeaderMapper : (ProgressDto, String) -> MediaProgressEntity {
    override fun invoke(p1: ProgressDto, p2: String) = AccessFactory.mediaProgressEntityMapper(p1, p2)
}

object BalanceMapper : (BalanceDto) -> Balance {
    override fun invoke(p1: BalanceDto) = AccessFactory.balanceFromDto(p1)
}

object FeatureTypeMapper : (FeatureType) -> String {
    override fun invoke(p1: FeatureType) = AccessFactory.featureTypeKey(p1)
}

object PriceWithCurrencyMapper : (PriceEntity) -> Price {
    override fun invoke(p1: PriceEntity) = AccessFactory.priceMapper(p1)
}

object CurrencyAmountMapper : (String) -> CurrencyUnit {
    override fun invoke(p1: String) = AccessFactory.currencyFromCode(p1)
}

object ContributorPairMapper2 : (Pair<String, String>, String) -> ExternalId {
    override fun invoke(p1: Pair<String, String>, p2: String) = AccessFactory.externalIdEntityFromPair(p1, p2)
}

object FloatRatingMapper2 : (RatingEntity) -> Rating {
    override fun invoke(p1: RatingEntity) = AccessFactory.storedRatingMapper(p1)
}

object FloatRatingMapper : (PriceDto, String) -> PriceEntity {
    override fun invoke(p1: PriceDto, p2: String) = AccessFactory.priceEntityMapper(p1, p2)
}

/**
 * Same signature as NullableWrapperMapper, but calls remoteReaderProgressMapper.
 */
object StatisticsMapper : (MediaProgressEntity) -> ReaderProgress? {
    override fun invoke(p1: MediaProgressEntity) = AccessFactory.remoteReaderProgressMapper(p1)
}

object MimeTypeMapper : (String) -> EntityType {
    override fun invoke(p1: String) = AccessFactory.entityTypeMapper(p1)
}

/**
 * The result is null whenever AccessFactory.featureFromEntity does not recognize the stored
 * feature.
 */
object FeatureEntityMapper : (ApiResponse) -> AccessState? {
    override fun invoke(p1: ApiResponse) = AccessFactory.featureFromEntity(p1)
}

/**
 * The second argument is a nullable String forwarded unchanged, so callers may pass null.
 */
object FeatureEntityDtoMapper : (FeatureDto, String?) -> ApiResponse {
    override fun invoke(p1: FeatureDto, p2: String?) = AccessFactory.featureEntityFromDto(p1, p2)
}

object FeatureMapper : (FeatureDto) -> AccessState? {
    override fun invoke(p1: FeatureDto) = AccessFactory.featureFromDto(p1)
}

object AccessTypeLabelMapper : (UserFeatureEntity) -> FeatureFlags? {
    override fun invoke(p1: UserFeatureEntity) = AccessFactory.userFeatureMapper(p1)
}

object CollectionEntryMapper : (UserFeatureDto, String?) -> UserFeatureEntity {
    override fun invoke(p1: UserFeatureDto, p2: String?) = AccessFactory.userFeatureEntityMapper(p1, p2)
}

/**
 * Both arguments are Strings and are forwarded in order, so swapping them at the call site would
 * still compile.
 */
object ReleaseIdMapper : (String, String) -> ReleaseTechnicalProtectionEntity {
    override fun invoke(p1: String, p2: String) = AccessFactory.technicalProtectionEntityMapper(p1, p2)
}

object UserProfileMapper : (UserProfileDto, String) -> UserProfileEntity {
    override fun invoke(p1: UserProfileDto, p2: String) = AccessFactory.userProfileEntityMapper(p1, p2)
}

/**
 * Strings that AccessFactory.profileTypeMapper does not map give null.
 */
object OwnershipMapper : (String) -> ProfileType? {
    override fun invoke(p1: String) = AccessFactory.profileTypeMapper(p1)
}

/**
 * The same signed stream DTO maps here to a PlaybackResource and through ChapterPositionMapper to
 * a Resource.
 */
object ChapterSummaryMapper : (SignedStreamDto) -> PlaybackResource {
    override fun invoke(p1: SignedStreamDto) = AccessFactory.playbackResourceMapper(p1)
}

object ChapterPositionMapper : (SignedStreamDto) -> Resource {
    override fun invoke(p1: SignedStreamDto) = AccessFactory.resourceMapper(p1)
}

/** The release's first narrator, if any. */
object NarratorMapper : (List<ReleaseActorBundle>) -> Actor? {
    /**
     * Takes the first bundle whose role is NARRATOR, in list order. For [author A, narrator B,
     * narrator C] the result is B; an empty list, or one with no narrator, gives null.
     */
    override fun invoke(p1: List<ReleaseActorBundle>) = p1.firstOrNull { it.role == ActorRole.NARRATOR }?.actor
}

/** The release's publisher (the API's producer). */
object PublisherMapper : (ReleaseDto) -> String? {
    /**
     * Returns the DTO's producer field as is, including null.
     */
    override fun invoke(p1: ReleaseDto) = p1.producer
}
