package app.mapping

import android.net.Uri
import app.catalog.AccessProperties
import app.catalog.ActivePlaybackProgress
import app.catalog.ActorRole
import app.catalog.CurrencyUnit
import app.catalog.DownloadStatus
import app.catalog.EntityType
import catalog.OverallDownloadStatus
import app.catalog.PlaybackResource
import app.catalog.Price
import catalog.ProfileType
import app.catalog.Rating
import app.catalog.ReaderProgress
import app.catalog.ReaderTheme
import catalog.Resource
import catalog.ResourceTarget
import catalog.TargetType
import app.catalog.Track
import catalog.UserFeature
import app.entity.MediaProgressEntity
import app.entity.PriceEntity
import entity.RatingEntity
import app.entity.ReleaseTechnicalProtectionEntity
import entity.ThemeEntity
import app.entity.TrackEntity
import app.entity.UserFeatureEntity
import app.entity.UserProfileEntity
import logging.logError
import logging.logThrowable
import no.rensavo.data.common.model.db.CollectionEntryProperties
import no.rensavo.data.common.model.db.OfflineAccessProperties
import no.rensavo.data.common.model.db.UserProfilesProperties
import no.rensavo.data.common.model.dto.PriceDto
import no.rensavo.data.common.model.dto.ProgressDto
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.TrackDto
import no.rensavo.data.common.model.dto.UserFeatureDto
import no.rensavo.data.common.model.dto.UserProfileDto
import com.squareup.moshi.internal.Util
import reader.BookFormat
import remote.RemoteResource
import remote.RemoteTarget
import java.time.ZoneOffset

object AccessFactory {

    val playbackResourceMapper = build<RemoteResource, PlaybackResource> {
        PlaybackResource(id, Uri.parse(url), duration, context)
    }

    /**
     * The extra String argument becomes the first field of the entity.
     */
    val priceEntityMapper = build<PriceDto, String, PriceEntity> {
        PriceEntity(it, currency, price)
    }

    val resourceMapper = build<RemoteResource, Resource> {
        Resource(id, duration, type, url, resourceTargetMapper(target))
    }

    val priceMapper = build<PriceEntity, Price> {
        // The currency is matched by enum name, ignoring case, so "usd" and "USD" both resolve. An
        // unrecognised or empty currency becomes UNKNOWN.
        val unit = CurrencyUnit.values().firstOrNull { it.name.equals(currency, ignoreCase = true) }
            ?: CurrencyUnit.UNKNOWN
        Price(unit, price)
    }

    val bookFormatMapper = build<String?, BookFormat?> {
        when {
            // A null MIME type fails both comparisons and yields null, as does any type other than
            // EPUB or PDF.
            equals("application/epub+zip", ignoreCase = true) -> BookFormat.EPUB
            equals("application/pdf", ignoreCase = true) -> BookFormat.PDF
            else -> null
        }
    }

    /**
     * Only the remote position fields are filled in. updatedAt is placed at the UTC offset.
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
     * A null target maps to null rather than to an UNKNOWN target.
     */
    val resourceTargetMapper = build<RemoteTarget?, ResourceTarget?> {
        this?.let { ResourceTarget(targetTypeMapper(it.type), it.id) }
    }

    val localReaderProgressMapper = build<MediaProgressEntity, ReaderProgress?> {
        // Progress needs both a selector and a ratio. If either is missing there is no local
        // reader position.
        val selector = localPositionSelector ?: return@build null
        val ratio = localPositionRatio ?: return@build null
        // The ratio is narrowed to Float, so a little precision is dropped.
        ReaderProgress(selector, ratio.toFloat())
    }

    val targetTypeMapper = build<String, TargetType> {
        // The match is exact and case-sensitive. "Release" maps to UNKNOWN.
        when (this) {
            "release" -> TargetType.RELEASE
            "track" -> TargetType.TRACK
            else -> TargetType.UNKNOWN
        }
    }

    val remoteReaderProgressMapper = build<MediaProgressEntity, ReaderProgress?> {
        // Same rule as the local mapper, applied to the remote fields.
        val selector = remotePositionSelector ?: return@build null
        val ratio = remotePositionRatio ?: return@build null
        ReaderProgress(selector, ratio.toFloat())
    }

    val readerThemeMapper = build<ThemeEntity, ReaderTheme> {
        ReaderTheme(fontScale, font, lineInterval, palette)
    }

    val ratingMapper = build<RatingDto, Rating> {
        Rating(average, count, myScore, myScoreQuote, coinReward)
    }

    val trackEntityMapper = build<TrackDto, String, TrackEntity> {
        TrackEntity(duration, 0L, it, id, title)
    }

    val ratingEntityMapper = build<RatingDto, RatingEntity> {
        RatingEntity(average, count, myScore, myScoreQuote, coinReward)
    }

    val trackMapper = build<TrackEntity, Track> {
        Track(trackId, duration, title)
    }

    val storedRatingMapper = build<RatingEntity, Rating> {
        Rating(average, count, myScore, myScoreQuote, coinReward)
    }

    /**
     * The order of the checks decides the result. PROCESSING wins over everything, so [COMPLETED,
     * PROCESSING] gives PROCESSING. A mix that is neither all COMPLETED nor contains an active
     * status falls back to NONE.
     */
    val overallDownloadStatusMapper = build<List<DownloadStatus>, OverallDownloadStatus> {
        when {
            isEmpty() -> OverallDownloadStatus.NONE
            any { it == DownloadStatus.PROCESSING } -> OverallDownloadStatus.PROCESSING
            any {
                it == DownloadStatus.IN_PROGRESS || it == DownloadStatus.PENDING || it == DownloadStatus.PAUSED
            } -> OverallDownloadStatus.IN_PROGRESS
            // Reached only when no item is processing, pending, paused or in progress. [COMPLETED,
            // COMPLETED] gives COMPLETED.
            all { it == DownloadStatus.COMPLETED } -> OverallDownloadStatus.COMPLETED
            else -> OverallDownloadStatus.NONE
        }
    }

    val actorRoleMapper = build<String, ActorRole> {
        when (this) {
            "author" -> ActorRole.AUTHOR
            "translator" -> ActorRole.TRANSLATOR
            "narrator" -> ActorRole.NARRATOR
            else -> ActorRole.UNKNOWN
        }
    }

    val userFeatureEntityMapper = build<UserFeatureDto, String?, UserFeatureEntity> { userId ->
        UserFeatureEntity(0L, userId, kind, enabled, properties)
    }

    val entityTypeMapper = build<String, EntityType> {
        // "actor" and "artist" both map to ACTOR. Any unlisted value, including differing case,
        // becomes UNKNOWN.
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

    val userFeatureMapper = build<UserFeatureEntity, UserFeature?> {
        // Kinds not listed here, such as "offline_access", produce no feature at all (null).
        when (kind) {
            "purchases" -> UserFeature.Purchases(enabled)
            "profiles" -> {
                val json = properties
                val profiles = if (json != null) {
                    // A malformed or unreadable JSON payload is logged and turns into null
                    // properties. The feature is still returned with its enabled flag.
                    runCatching {
                        // The stored JSON is decoded according to the feature kind.
                        val decoded = when (kind) {
                            "profiles" -> jsonProvider.moshi
                                .adapter<UserProfilesProperties>(UserProfilesProperties::class.java, Util.NO_ANNOTATIONS, null)
                                .fromJson(json)
                                ?.let { AccessProperties.Profiles(it.adultProfileCount, it.childProfileCount) }
                            "offline_access" -> jsonProvider.moshi
                                .adapter<OfflineAccessProperties>(OfflineAccessProperties::class.java, Util.NO_ANNOTATIONS, null)
                                .fromJson(json)
                                ?.let { AccessProperties.OfflineAccess(it.maxDownloads) }
                            "finishing", "borrowing", "favouriting", "wishlisting" -> jsonProvider.moshi
                                .adapter<CollectionEntryProperties>(CollectionEntryProperties::class.java, Util.NO_ANNOTATIONS, null)
                                .fromJson(json)
                                ?.let { AccessProperties.CollectionEntry(it.oldestFeatureEntityRemoteId) }
                            else -> null
                        }
                        // Inside this branch the kind is always "profiles", so only a Profiles
                        // result survives this cast. Any other decoded type becomes null.
                        decoded as? AccessProperties.Profiles
                    }.onFailure {
                        this@AccessFactory.logThrowable(it) { "Could not read $kind properties: $json" }
                    }.getOrNull()
                } else {
                    null
                }
                UserFeature.Profiles(enabled, profiles)
            }
            "wishlist" -> UserFeature.Wishlist(enabled)
            "favourites" -> UserFeature.Favourites(enabled)
            "borrowing" -> UserFeature.Borrowing(enabled)
            else -> null
        }
    }

    /**
     * Unlike the other string mappers there is no UNKNOWN fallback here. Unknown values are logged
     * and return null.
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

    val userProfileEntityMapper = build<UserProfileDto, String, UserProfileEntity> { masterUserId ->
        // The master user's own profile is always the owner profile.
        val profileType = if (masterUserId == id) "owner" else type
        UserProfileEntity(
            0L,
            id,
            name,
            email,
            locale,
            profileType,
            masterUserId,
            avatar?.url,
            createdAt,
            updatedAt
        )
    }

    val activeProgressEntityMapper = build<ActivePlaybackProgress, MediaProgressEntity?> {
        // Without a user or without track progress nothing can be stored, so the result is null.
        val userId = item.getUser() ?: return@build null
        val progress = trackProgress ?: return@build null

        // Only the local position fields are filled in. The entity type and position type are
        // fixed to "track" and "audio".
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
     * The receiver string is the protection value, and the lambda argument is the release id.
     */
    val technicalProtectionEntityMapper = build<String, String, ReleaseTechnicalProtectionEntity> { releaseId ->
        ReleaseTechnicalProtectionEntity(releaseId, this)
    }
}
