/*
 * Turns API transfer objects into app models and some app models back into request objects, by
 * registering each conversion with MapperRegistry when the ModelMappers object is first accessed.
 * Conversions that others reuse are kept in fields, and their `.mapper` function is called from
 * inside other lambdas, so nested objects such as stream sources, metrics and single-result
 * envelopes go through one shared conversion. The other conversions are registered in anonymous
 * init blocks and are reached only through the registry. Kotlin runs property initializers and
 * init blocks in textual order, and a lambda reads a field such as streamSourceMapper only when it
 * runs, so a field declared after the lambda that uses it is fine once initialization has
 * finished.
 */
package app.mapping2

import app.auth3.OAuthCredential
import app.auth3.PartnerLoginContext
import app.catalog.Actor
import app.model.ActorBio
import app.catalog.AggregatedRating
import app.model.AuthorizedUser
import app.catalog.Banner
import app.catalog.NorleRel
import app.model.EntityActorRef
import app.model.FavoriteStatus
import app.model.Metric
import app.model.Playlist
import app.model.Product
import app.model.Progress
import app.model.RadioProgram
import app.model.Rating
import app.model.Release
import app.model.ReleaseGroup
import app.model.ReleaseNote
import app.model.Report
import app.model.RewardBalance
import app.model.SignedStream
import app.model.StreamSource
import app.model.Subscription
import app.model.Track
import app.model.User
import app.model.UserEvent
import app.model.UserRef
import data.playlist.PlaylistPatchData
import dto.AudioQuality
import dto.ContentAvailability
import dto.LocalDateTimeDto
import dto.RefreshTokenDtoHolder
import media.AudioQualitySource
import media.ContentAvailabilitySource
import account.AuthorizedUserUpdateBuilderReceiver
import account.MigrationDataBuilderReceiver
import app.mapper.MapperRegistry
import app.repository.BrowseContentRepository
import no.rensavo.sdk.android.apiclient.data.model.dto.ActorBioDto
import no.rensavo.data.common.model.dto.ActorDto
import no.rensavo.data.common.model.dto.AggregatedRatingDto
import no.rensavo.sdk.android.apiclient.data.model.dto.AuthorizedUserDto
import no.rensavo.sdk.android.apiclient.data.model.dto.AuthorizedUserUpdateDto
import no.rensavo.data.common.model.dto.BannerDto
import no.rensavo.data.common.model.dto.NorleRelDto
import no.rensavo.sdk.android.apiclient.data.model.dto.EntityActorDto
import no.rensavo.sdk.android.apiclient.data.model.dto.FavoriteStatusDto
import no.rensavo.sdk.android.apiclient.data.model.dto.IdDto
import no.rensavo.sdk.android.apiclient.data.model.dto.MetricDto
import no.rensavo.sdk.android.apiclient.data.model.dto.MigrationDataDto
import no.rensavo.sdk.android.apiclient.data.model.dto.OAuthCredentialDto
import no.rensavo.sdk.android.apiclient.data.model.dto.PartnerLoginContextDto
import no.rensavo.sdk.android.apiclient.data.model.dto.PlaylistDto
import no.rensavo.sdk.android.apiclient.data.model.dto.PlaylistUpdateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProductDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressCollectionResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressCreateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressUpdateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.RadioProgramDto
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.ReleaseGroupDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ReleaseNoteDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ReportDto
import no.rensavo.sdk.android.apiclient.data.model.dto.RewardBalanceDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamResultDto
import no.rensavo.data.common.model.dto.SingleActorResultDto
import no.rensavo.data.common.model.dto.SingleNorleRelResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleBannerResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleProgressResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleReleaseGroupResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleReleaseResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.StreamSourceDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SubscriptionDto
import no.rensavo.data.common.model.dto.TrackDto
import no.rensavo.sdk.android.apiclient.data.model.dto.UserDto
import no.rensavo.sdk.android.apiclient.data.model.dto.UserEventDto
import java.time.OffsetDateTime
import java.time.ZoneOffset

object ModelMappers {

    init {
        // Registers an identity-like conversion for Unit, so a lookup with Unit as input and
        // output type finds a mapper that returns Unit.
        MapperRegistry.register<Unit, Unit> { }
    }

    /**
     * The stream fields come from the nested signedStream object. The source is optional: when it
     * is null it stays null, otherwise it goes through streamSourceMapper.
     */
    val signedStreamResultMapper = MapperRegistry.register<SignedStreamResultDto, SignedStream> {
        SignedStream(id = signedStream.id,
            duration = signedStream.duration,
            type = signedStream.type,
            url = signedStream.url,
            source = signedStream.source?.let(streamSourceMapper.mapper),
            context = signedStream.context,)
    }

    /**
     * The when has no else branch and is used as the lambda's value, so it must stay exhaustive:
     * adding a ContentAvailabilitySource constant needs a matching arm here before this compiles.
     */
    val contentAvailabilityMapper = MapperRegistry.register<ContentAvailabilitySource, ContentAvailability> {
        when (this) {
            ContentAvailabilitySource.ONLINE -> ContentAvailability.ONLINE
            ContentAvailabilitySource.OFFLINE -> ContentAvailability.OFFLINE
            ContentAvailabilitySource.PREVIEWS -> ContentAvailability.PREVIEWS
        }
    }

    /**
     * Both sides are nullable: a null input, or any constant without an arm, falls through to else
     * and yields null rather than failing.
     */
    val audioQualityMapper = MapperRegistry.register<AudioQualitySource?, AudioQuality?> {
        when (this) {
            AudioQualitySource.HIGH -> AudioQuality.AUDIO_HIGH
            AudioQualitySource.NORMAL -> AudioQuality.AUDIO_NORMAL
            AudioQualitySource.LOW -> AudioQuality.AUDIO_LOW
            AudioQualitySource.EBOOK -> AudioQuality.E_BOOK
            else -> null
        }
    }

    val streamSourceMapper = MapperRegistry.register<StreamSourceDto, StreamSource> {
        StreamSource(
            type = type,
            offset = offset
        )
    }

    /**
     * The expiry is computed from the device clock at the moment of mapping, not read from the
     * response. For example, expiresIn of 3600 gives one hour after this line runs, so mapping
     * long after the response arrived pushes the stored expiry later than the server's.
     */
    val oauthCredentialMapper = MapperRegistry.register<OAuthCredentialDto, OAuthCredential> {
        OAuthCredential(
            accessToken = accessToken,
            refreshToken = refreshToken,
            expirationDate = OffsetDateTime.now()
                .plusSeconds(expiresIn),
            userId = userId
        )
    }

    val partnerLoginContextMapper =
        MapperRegistry.register<PartnerLoginContextDto, PartnerLoginContext> {
            PartnerLoginContext(
                handle = handle,
                url = url
            )
        }

    /**
     * The access token and lifetime come from the nested refresh response, while the fallback
     * refresh token and userId come from the holder itself. The expiry follows the same
     * now-plus-seconds rule as oauthCredentialMapper.
     */
    val oauthRefreshTokenMapper =
        MapperRegistry.register<RefreshTokenDtoHolder, OAuthCredential> {
            OAuthCredential(
                accessToken = refreshTokenDto.accessToken,
                // Keep the previous refresh token when the response carries no new one
                refreshToken = refreshTokenDto.refreshToken ?: originalRefreshToken,
                expirationDate = OffsetDateTime.now()
                    .plusSeconds(refreshTokenDto.expiresIn),
                userId = userId
            )
        }

    /**
     * The DTO carries a LocalDateTime with no offset, which is read as UTC here: a value of 10:00
     * becomes 10:00Z whatever the device zone.
     */
    val progressMapper = MapperRegistry.register<ProgressDto, Progress> {
        Progress(
            id = id,
            dateChanged = dateChanged.dateTime.atOffset(ZoneOffset.UTC),
            positionRatio = positionRatio,
            positionSelector = positionSelector,
            positionType = positionType,
            stopPosition = stopPosition,
            entityType = entityType,
            entityId = entityId,
        )
    }

    /**
     * Reverses the UTC convention of progressMapper: the instant is shifted to UTC and the offset
     * dropped, so 12:00+02:00 is sent as 10:00. The create body has no id; the model's id is not
     * sent.
     */
    val progressCreateMapper = MapperRegistry.register<Progress, ProgressCreateDto> {
        val dateChanged = this.dateChanged.withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime()
        ProgressCreateDto(
            entityType = entityType,
            entityId = entityId,
            dateChanged = LocalDateTimeDto(dateChanged),
            positionType = positionType,
            stopPosition = stopPosition,
            positionSelector = positionSelector,
            positionRatio = positionRatio,
        )
    }

    /**
     * Uses the same UTC conversion as progressCreateMapper, but the update body carries no id,
     * entityType or entityId, only the date and position fields.
     */
    val progressUpdateMapper = MapperRegistry.register<Progress, ProgressUpdateDto> {
        val dateChanged = this.dateChanged.withOffsetSameInstant(ZoneOffset.UTC).toLocalDateTime()
        ProgressUpdateDto(
            dateChanged = LocalDateTimeDto(dateChanged),
            positionType = positionType,
            stopPosition = stopPosition,
            positionSelector = positionSelector,
            positionRatio = positionRatio,
        )
    }

    init {
        // Picks the first entry of the collection, so an empty collection yields null and any
        // entries after the first are ignored. This shares its input type with the next
        // registration and differs only in output type.
        MapperRegistry.register<ProgressCollectionResultDto, Progress?> {
            progresses.firstOrNull()?.let { progressMapper.mapper(it) }
        }
    }

    init {
        // Converts every entry in order. An empty collection yields an empty list, not null, even
        // though the output type allows null.
        MapperRegistry.register<ProgressCollectionResultDto, List<Progress>?> {
            progresses.map { progressMapper.mapper(it) }
        }
    }

    /**
     * Unwraps the single-result envelope and delegates to progressMapper, so both paths give
     * identical Progress objects.
     */
    val singleProgressResultMapper =
        MapperRegistry.register<SingleProgressResultDto, Progress> {
            progressMapper.mapper(progress)
        }

    /**
     * Runs model-to-DTO, copying each report field one for one, including sentTime and the
     * terminal flag.
     */
    val reportMapper = MapperRegistry.register<Report, ReportDto> {
        ReportDto(
            action = action,
            context = context,
            version = version,
            time = time,
            userId = userId,
            deviceId = deviceId,
            offline = offline,
            entityType = entityType,
            entityId = entityId,
            speed = speed,
            startPosition = startPosition,
            stopPosition = stopPosition,
            totalLen = totalLen,
            timeConsumed = timeConsumed,
            readerPositionSelector = readerPositionSelector,
            readerPositionRatio = readerPositionRatio,
            sentTime = sentTime,
            shop = shop,
            preview = preview,
            isTerminal = isTerminal,
        )
    }

    /**
     * Field names differ between the two sides: name becomes title, langCode becomes language and
     * englishTitle becomes originalTitle.
     */
    val releaseMapper =
        MapperRegistry.register<ReleaseDto, Release> {
            // A missing publishedAt stays null. The release DTO carries no copyright or url.
            Release(
                id = id,
                title = name,
                type = type,
                copyright = null,
                description = description,
                language = langCode,
                originalTitle = englishTitle,
                url = null,
                releaseDate = publishedAt,
            )
        }

    init {
        MapperRegistry.register<ReleaseNoteDto, ReleaseNote> {
            ReleaseNote(
                id = id,
                summary = summary,
                text = text,
            )
        }
    }

    init {
        MapperRegistry.register<SingleReleaseResultDto, Release> {
            releaseMapper.mapper(release)
        }
    }

    init {
        // Copies id, duration and title unchanged.
        MapperRegistry.register<TrackDto, Track> {
            Track(
                id = id,
                duration = duration,
                title = title,
            )
        }
    }

    init {
        // Copies the public profile fields, including the avatar URL, as they are.
        MapperRegistry.register<UserDto, User> {
            User(
                id = id,
                name = name,
                email = email,
                avatarUrl = avatarUrl,
            )
        }
    }

    init {
        // Copies the account fields one for one, including the verified flag.
        MapperRegistry.register<AuthorizedUserDto, AuthorizedUser> {
            AuthorizedUser(
                id = id,
                name = name,
                displayName = displayName,
                email = email,
                country = country,
                city = city,
                locale = locale,
                verified = verified
            )
        }
    }

    init {
        MapperRegistry.register<AuthorizedUserUpdateBuilderReceiver, AuthorizedUserUpdateDto> {
            AuthorizedUserUpdateDto(
                name = null,
                displayName = null,
                email = null,
                country = null,
                city = null,
                locale = null,
            )
        }
    }

    init {
        MapperRegistry.register<SubscriptionDto, Subscription> {
            // The three dates are unwrapped to their dateTime value with no offset attached,
            // unlike progressMapper; a missing date stays null.
            Subscription(
                id = id,
                productId = productId,
                startDate = startDate?.dateTime,
                expiryDate = expiryDate?.dateTime,
                nextBillingDate = nextBillingDate?.dateTime,
                state = state,
            )
        }
    }

    init {
        MapperRegistry.register<ProductDto, Product> {
            // A flat copy of the product's pricing, period, seat and store fields.
            Product(
                id = id,
                name = name,
                code = code,
                currency = currency,
                priceAmount = priceAmount,
                trialDays = trialDays,
                periodMonths = periodMonths,
                periodUnit = periodUnit,
                maxSeats = maxSeats,
                minSeats = minSeats,
                description = description,
                sortOrder = sortOrder,
                storeId = storeId,
            )
        }
    }

    init {
        // The user reference always uses user.id with the top-level userType, so user must be
        // present. A missing time stays null.
        MapperRegistry.register<UserEventDto, UserEvent> {
            UserEvent(
                id = id,
                type = type,
                time = time?.dateTime,
                description = description,
                user = UserRef(id = user.id, type = userType),
                // The entity reference is only set when both its id and its type are present
                entity = entity?.let { entityRef ->
                    entityType?.let { UserRef(id = entityRef.id, type = it) }
                },
            )
        }
    }

    /**
     * Kept in a field because RewardBalance conversion reuses it for its nested metric.
     */
    val metricMapper = MapperRegistry.register<MetricDto, Metric> {
        Metric(
            name = name,
            value = value,
        )
    }

    init {
        // The nested metric goes through metricMapper and is required, since no null check is
        // applied.
        MapperRegistry.register<RewardBalanceDto, RewardBalance> {
            RewardBalance(
                id = id,
                value = value,
                metric = metricMapper.mapper(metric),
            )
        }
    }

    /**
     * Only id, name and sortName are read; bio and image are always left null by this conversion.
     */
    val actorMapper = MapperRegistry.register<ActorDto, Actor> {
        Actor(
            id = id,
            name = name,
            sortName = sortName,
            bio = null,
            image = null,
        )
    }

    init {
        // Unwraps the envelope and delegates to actorMapper.
        MapperRegistry.register<SingleActorResultDto, Actor> {
            actorMapper.mapper(actor)
        }
    }

    init {
        // Copies id, name and the bio text.
        MapperRegistry.register<ActorBioDto, ActorBio> {
            ActorBio(
                id = id,
                name = name,
                bio = bio,
            )
        }
    }

    init {
        // The same EntityActorDto input is registered for two outputs: this one keeps only the id,
        // as actorId, and the role.
        MapperRegistry.register<EntityActorDto, EntityActorRef> {
            EntityActorRef(
                actorId = id,
                role = role,
            )
        }
    }

    init {
        // The second output for EntityActorDto drops the role and builds an Actor the same way
        // actorMapper does, with bio and image null.
        MapperRegistry.register<EntityActorDto, Actor> {
            Actor(
                id = id,
                name = name,
                sortName = sortName,
                bio = null,
                image = null,
            )
        }
    }

    /**
     * Kept in a field so the single-result envelope below can reuse it.
     */
    val releaseGroupMapper = MapperRegistry.register<ReleaseGroupDto, ReleaseGroup> {
        ReleaseGroup(
            id = id,
            name = name,
            description = description,
        )
    }

    init {
        MapperRegistry.register<SingleReleaseGroupResultDto, ReleaseGroup> {
            releaseGroupMapper.mapper(group)
        }
    }

    /**
     * The entity id and type are lifted out of the nested target.
     */
    val bannerMapper = MapperRegistry.register<BannerDto, Banner> {
        // A missing target or target id gives an empty entityId, and the possibly null target type
        // is resolved by BrowseContentRepository.entityType. Image size keys are parsed to Int and
        // entries whose key is not a number are dropped: ("320", u) becomes 320 to u while
        // ("large", u) is removed. If two keys parse to the same number, such as "320" and "0320",
        // toMap keeps the later one. A null image list gives an empty map. Overlays are always
        // null.
        Banner(
            id = id,
            entityId = target?.id.orEmpty(),
            entityType = BrowseContentRepository.entityType(target?.type),
            subtitle = subtitle,
            title = title,
            image = images.orEmpty().mapNotNull { (size, url) -> size.toIntOrNull()?.let { it to url } }.toMap(),
            overlays = null,
        )
    }

    init {
        // Unwraps the envelope and delegates to bannerMapper, so single banners get the same image
        // filtering.
        MapperRegistry.register<SingleBannerResultDto, Banner> {
            bannerMapper.mapper(banner)
        }
    }

    init {
        MapperRegistry.register<PlaylistDto, Playlist> {
            // Copies playlist fields, including owner and both timestamps, without conversion.
            Playlist(
                id = id,
                name = name,
                description = description,
                owner = owner,
                trackCount = trackCount,
                createdAt = createdAt,
                updatedAt = updatedAt,
            )
        }
    }

    init {
        MapperRegistry.register<PlaylistPatchData, PlaylistUpdateDto> {
            PlaylistUpdateDto(
                name = null,
                description = null,
                track_ids = null,
                rev = 1,
                order = null,
            )
        }
    }

    init {
        // Copies only the id and name of the program.
        MapperRegistry.register<RadioProgramDto, RadioProgram> {
            RadioProgram(
                id = id,
                name = name,
            )
        }
    }

    /**
     * The group's id and title become the id and name of the model.
     */
    val norleRelMapper = MapperRegistry.register<NorleRelDto,NorleRel> {
        NorleRel(
            id = id,
            name = title,
        )
    }

    init {
        MapperRegistry.register<SingleNorleRelResultDto,NorleRel> {
            // Unwraps the envelope through norleRelMapper.
            norleRelMapper.mapper(group)
        }
    }


    init {
        // Missing id, entityType or entityId become empty strings and a missing score becomes 0,
        // so a stored score of 0 and no score look the same afterwards. The note stays null when
        // absent.
        MapperRegistry.register<RatingDto, Rating> {
            Rating(
                id = id.orEmpty(),
                entityType = entityType.orEmpty(),
                entityId = entityId.orEmpty(),
                value = myScore ?: 0,
                note = myScoreQuote,
            )
        }
    }

    init {
        // The average maps to value and the count to total.
        MapperRegistry.register<AggregatedRatingDto, AggregatedRating> {
            AggregatedRating(
                value = average,
                total = count,
            )
        }
    }

    init {
        // Wraps a bare id string in IdDto, so an id can be sent where the API expects an object.
        MapperRegistry.register<String, IdDto> { IdDto(this) }
    }

    init {
        // Copies the entity reference and the favorited flag.
        MapperRegistry.register<FavoriteStatusDto, FavoriteStatus> {
            FavoriteStatus(
                entityId = entityId,
                entityType = entityType,
                favorited = favorited,
            )
        }
    }

    init {
        MapperRegistry.register<MigrationDataBuilderReceiver, MigrationDataDto> {
            MigrationDataDto(
                fromUserId = null,
                toUserId = null,
                userSlotIds = null,
            )
        }
    }

}
