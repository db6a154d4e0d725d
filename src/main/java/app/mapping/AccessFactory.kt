package app.mapping

import app.catalog.ActiveReaderProgress
import app.catalog.Actor
import app.catalog.ActorRole
import app.catalog.Avatar
import app.catalog.Bio
import app.catalog.EntityType
import app.catalog.ImageKind
import app.catalog.Release
import app.catalog.ReleaseActorBundle
import app.catalog.ReleaseAlternate
import app.catalog.ReleaseBundle
import app.catalog.ReleaseType
import app.catalog.SeriesEntry
import app.catalog.UserProfile
import app.catalog.UserTrackingId
import app.entity.ActorCredit as ContributorEntity
import app.entity.ActorEntity
import app.entity.ActorLink
import app.entity.AlternateRelease
import app.entity.ImageEntity
import app.entity.MediaProgressEntity
import app.entity.ReleaseSummary
import app.entity.SeriesEntryEntity
import app.entity.UserProfileEntity
import app.entity.UserTrackingIdEntity
import image.ImageDimensionsParserImpl
import java.time.OffsetDateTime
import no.rensavo.data.common.model.dto.ActorDto
import no.rensavo.data.common.model.dto.ReleaseActorDto
import no.rensavo.data.common.model.dto.ReleaseAlternateDto
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.SingleActorBioDto
import no.rensavo.data.common.model.dto.UserTrackingIdDto
import util.mapList

object AccessFactory {
    /**
     * Matching is exact and case-sensitive. Both "album" and "audio-book" give AUDIO_BOOK, and
     * null or any other string gives UNKNOWN.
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
     * Only author, narrator and translator have a string. Every other role gives null.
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
     * The string argument becomes the first field of the link. The role is copied as is and not
     * converted.
     */
    object ContributorPairMapper: (ReleaseActorDto, String) -> ActorLink{
        override fun invoke(p1: ReleaseActorDto, p2: String): ActorLink {
            return ActorLink(p2,
            p1.actorId,
            p1.role)
        }
    }
    /**
     * Images are looked up by actor id. An actor with no entry passes null on to the image mapper.
     */
    private object ContributorWithMapMapper: (ContributorEntity, Map<String, List<ImageEntity>>) -> ReleaseActorBundle{
        override fun invoke(p1: ContributorEntity, p2: Map<String, List<ImageEntity>>): ReleaseActorBundle{

            return ReleaseActorBundle(
                ContributorMapper(p1.role),
                actorImagesMapper(p1.actor, p2[p1.actor.actorId]),
            )
        }
    }

    private object ContributorRefMapper: (ContributorEntity, Map<Int, String>?) -> ReleaseActorBundle{
        override fun invoke(p1: ContributorEntity, p2: Map<Int, String>?): ReleaseActorBundle {
            return ReleaseActorBundle(ContributorMapper(p1.role),
                actorEntityMapper(p1.actor, p2))
        }

    }

    private object ReleaseAlternateParser: (AlternateRelease) -> ReleaseAlternate{
        override fun invoke(p1: AlternateRelease): ReleaseAlternate {
            return ReleaseAlternate(p1.releaseId,
            ReleaseTypeParser(p1.type))
        }
    }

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
     * Each map entry becomes one actor image, with the key as its kind. For example, two entries
     * give two ImageEntity rows for this actor id. Null images give an empty list.
     */
    private object ActorEntriesMapper: (Actor) -> List<ImageEntity> {
        override fun invoke(p1: Actor): List<ImageEntity> {
            return p1.images?.map {
                val name = it.key
                val imageUrl = it.value

                ImageEntity(entityId = p1.actorId,
                    entityType = EntityType.ACTOR,
                    imageKind = name,
                    url = imageUrl)
            } ?: listOf()
        }
    }

    /**
     * Avatar images are looked up with the avatar value as the key. An avatar with no match gets
     * null images.
     */
    private object ReleaseEntityMapper: (UserProfileEntity, Map<String, List<ImageEntity>>?) -> UserProfile{
        override fun invoke(p1: UserProfileEntity, images: Map<String, List<ImageEntity>>?): UserProfile {

            return UserProfile(
                userTrackingId = p1.userTrackingId,
                bookCount = p1.bookCount,
                friendsCount = p1.friendsCount,
                email = p1.email,
                realName = p1.realName,
                userType = mediaFormatParser(p1.userType),
                avatar = p1.avatar?.let {
                     Avatar(it, images?.get(it)?.let { listMapper(it) })
                },
                theme = p1.theme?:null,
                userId = p1.userId?:null,
            )
        }

    }

    /**
     * The string argument becomes the last field. The type stays unparsed.
     */
    object AlternateReleaseMapper: (ReleaseAlternateDto, String) -> AlternateRelease{
        override fun invoke(p1: ReleaseAlternateDto, p2: String): AlternateRelease {
            return AlternateRelease(p1.releaseId, p1.type, p2)
        }
    }

    /**
     * The bio is always null here. Images stay null when the DTO has no links.
     */
    object ActorMapper: (ActorDto) -> Actor{
        override fun invoke(p1: ActorDto): Actor {
            return Actor(
                actorId = p1.id,
                name = p1.name,
                sortName = p1.sortName,
                bio = null,
                images = p1.links?.let {
                    (imageDimensionsParser as ImageDimensionsParserImpl).parse(it)
                    }
                    )
                }
    }

    /**
     * If two images share a kind, the one later in the list wins. A null list leaves the images
     * null, not empty.
     */
    private object ActorWithMapMapper: (ActorEntity, List<ImageEntity>?) -> Actor {
        override fun invoke(p1: ActorEntity, p2: List<ImageEntity>?): Actor {
            return Actor(
                actorId = p1.actorId,
                name = p1.name,
                sortName = p1.sortName,
                bio = Bio( summary = p1.bioSummary?: "", content = p1.bioContent?: ""),
                images = p2?.associate { it.imageKind to it.url }
                )
        }

    }

    /**
     * Unlike the map-based mapper, images always go through listMapper, even when none were found.
     */
    private object ActorWithImagesMapper: (ActorEntity, List<ImageEntity>?) -> Actor {
        override fun invoke(p1: ActorEntity, p2: List<ImageEntity>?): Actor {
            return Actor(
                actorId = p1.actorId,
                name = p1.name,
                sortName = p1.sortName,
                bio = Bio(summary = p1.bioSummary ?: "", content = p1.bioContent ?: ""),
                // A missing image list still goes through the mapper as an empty one
                images = listMapper(p2 ?: emptyList())
            )
        }

    }

    /**
     * A null bio leaves both bio fields null. Images are not carried over.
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
     * The image map is passed through as given, null included. Missing bio parts become empty
     * strings.
     */
    private object ActorWithBioMapper: (ActorEntity, Map<Int, String>?) -> Actor {
        override fun invoke(p1: ActorEntity, p2: Map<Int, String>?): Actor {
            return Actor(
                actorId = p1.actorId,
                name = p1.name,
                sortName = p1.sortName,
                bio = Bio(
                    summary = p1.bioSummary?:"",
                    content = p1.bioContent?:""
                ),
                images = p2
            )
        }

    }

    /**
     * The timestamp is taken when mapping runs, so mapping the same progress twice gives two
     * different change times. The entity and position types are fixed as "track" and "ebook" for
     * every input.
     */
    private object TrackMapper2: (ActiveReaderProgress) -> MediaProgressEntity? {
        // Progress without a user id is not stored
        override fun invoke(cp: ActiveReaderProgress): MediaProgressEntity?{
            return cp.selector.userId?.let { userId ->
                return MediaProgressEntity(
                    userId = userId,
                    entityId = cp.selector.trackId,
                    entityType = "track",
                    positionType = "ebook",
                    localPositionChangedAt = OffsetDateTime.now(),
                    localPositionSelector = cp.currentPageIndex,
                    localPositionRatio = cp.ratio
                )
            }
        }
    }

    /**
     * The type stays the raw string and is not parsed. A null series gives a null series entry.
     */
    private object ReleaseSummaryMapper: (ReleaseDto) -> ReleaseSummary {
        override fun invoke(p1: ReleaseDto): ReleaseSummary {
            return ReleaseSummary(
                p1.id,
                p1.name,
                p1.type,
                p1.description,
                p1.producer,
                p1.englishTitle,
                p1.langCode,
                p1.publishedAt,
                p1.updatedAt,
                p1.countAudioTrack,
                p1.series?.let { SeriesEntryEntity(
                    seriesId = it.id,
                    position = it.position
                ) }
            )
        }

    }

    /**
     * Missing summary or content become empty strings, so the Bio fields are never null.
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
     * The actor is built with no bio and no images.
     */
    private object ReleaseActorBundleMapper:  (ReleaseActorDto) -> ReleaseActorBundle {
        override fun invoke(p1: ReleaseActorDto): ReleaseActorBundle {
            return ReleaseActorBundle(
                ContributorMapper(p1.role),
                Actor(p1.actorId, p1.name, p1.sortName, null, null)
            )
        }
    }

    private object UserTrackingToIdMapper: (UserTrackingIdEntity) -> UserTrackingId { override fun invoke(
        p1: UserTrackingIdEntity
    ) = UserTrackingId(p1.userTrackingId)
    }

    private object UserTrackingIdMapper: (UserTrackingIdDto) -> UserTrackingId { override fun invoke(
        p1: UserTrackingIdDto
    ) = UserTrackingId(p1.identifier)
    }

    /**
     * The string argument comes first and the identifier second.
     */
    private object UserTrackingMapper: (UserTrackingIdDto, String) -> UserTrackingIdEntity{
        override fun invoke(
            p1: UserTrackingIdDto,
            p2: String
        ) = UserTrackingIdEntity(p2, p1.identifier)
    }

    private object ReleaseDetailMapper: (ReleaseDto, ReleaseDtoMappingContainer?) -> ReleaseBundle{
        override fun invoke(p1: ReleaseDto, container: ReleaseDtoMappingContainer?): ReleaseBundle {
            // Actors are mapped once, so the author list, first author and first narrator below
            // all come from the same ordered list.
            val releaseActors = mapList(releaseActorMapper, releaseActorMapper)(p1.releaseActors)

            // With no container, download status and progress are null and the finished flag is
            // false. All three are looked up by the release id. If there is no author, the list is
            // empty and the first author is null.
            return ReleaseBundle(

                Release(
                    p1.id,
                    p1.name,
                    ReleaseTypeParser(p1.type),
                    p1.description,
                    p1.producer,
                    p1.englishTitle,
                    p1.langCode,
                    p1.publishedAt,
                    p1.updatedAt,
                    p1.countAudioTrack,
                    (imageDimensionsParser as ImageDimensionsParserImpl).parse(p1.images ?: emptyMap()),
                ),

                releaseActors,

                p1.series?.let {
                    SeriesEntry(
                        seriesId = it.id,
                        position = it.position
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
                p1.format,
                null,
                null,
                null,
                releaseActors.filter { it.kind == ActorRole.AUTHOR }.map { it.actor },
                releaseActors.firstOrNull { it.kind == ActorRole.AUTHOR }?.actor,
                releaseActors.firstOrNull { it.kind == ActorRole.NARRATOR }?.actor,
                false,
                false,
                false

            )
        }

    }

    /**
     * Keys must match exactly in lower case. Null or an unknown kind gives null, not a default
     * kind.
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
