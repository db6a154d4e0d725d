/*
 * Converts catalog, browse, reader and profile data into view-layer values, and filter types back
 * into release types, using small private function objects that MapperRegistry wraps into the
 * public fields of ViewDataMappers. Most mappers translate one enum constant or one set of fields
 * directly. A few take a second argument: a Context, a count, a flag or an id. The contributors
 * mapper is the only one that calls another mapper in this object. It asks contributorRoleMapper
 * for each role group's section, then merges that group's release lists in turn and drops
 * duplicates.
 */
package app.presentation.mapping

import android.content.Context
import android.graphics.RectF
import app.catalog.ActiveReaderProgress
import app.catalog.Actor
import app.catalog.ActorRole
import app.catalog.ReleaseActorBundle
import app.catalog.BannerLink
import app.catalog.Banner
import app.catalog.Position
import app.catalog.ReaderTheme
import app.catalog.ReleaseDetailsActorBundle
import app.catalog.ReleaseType
import app.catalog.ShareTarget as ShareChannel
import app.catalog.UserProfile
import app.error2.DataSourceError
import app.error.AuthError
import error.NetworkError
import app.mapper.MapperRegistry
import errors.ViewError
import app.profile.ui.ProfileViewData
import app.resources.ResourceUtils
import app.theme.CustomFont
import app.theme.Theme
import no.rensavo.R
import theme.ThemePalette
import app.browse.BrowseItem
import app.browse.ReleaseSection as ContributorRole
import app.browse.FilterType
import viewdata.ItemSource
import viewdata.ReaderProgressViewData
import viewdata.ReaderThemeViewData
import viewdata.ReleaseCollectionPlaceholderViewData
import viewdata.ReleaseCollectionType
import app.browse.ReleaseSectionItem
import app.browse.ShareTarget

object ViewDataMappers {
    val releaseDetailsMapper = MapperRegistry.listMapper(ReleaseDetailsMapper)

    val contributorsMapper = MapperRegistry.listMapper(ContributorsMapper)

    @JvmField
    val domainMediaTypeMapper = MapperRegistry.create(DomainMediaTypeMapper)

    @JvmField
    val viewMediaTypeMapper = MapperRegistry.listMapper(ViewMediaTypeMapper)

    /**
     * contributorsMapper calls this at invocation time, not during initialisation, so it being
     * declared above this field does not matter.
     */
    @JvmField
    val contributorRoleMapper = MapperRegistry.build(ContributorRoleMapper)
    val releaseCollectionTypeMapper = MapperRegistry.listMapper(ReleaseCollectionTypeMapper)
    val progressMapper = MapperRegistry.build(ProgressMapper)
    val itemSourceMapper = MapperRegistry.create(ItemSourceMapper)
    val coverLayoutMapper = MapperRegistry.build(CoverLayoutMapper)

    val shareTargetMapper = MapperRegistry.create(ShareTargetMapper)
    val shareTargetNameMapper = MapperRegistry.create(ShareTargetNameMapper)
    val releaseItemMapper = MapperRegistry.build(ReleaseCollectionPlaceholderMapper)

    val errorTypeMapper = MapperRegistry.listMapper(ErrorTypeMapper)

    /**
     * Auth errors give null, so the caller gets no view error for them; network errors get their
     * own value and every other DataSourceError becomes GENERIC.
     */
    private object ErrorTypeMapper : (DataSourceError) -> ViewError? {
        override fun invoke(input: DataSourceError): ViewError? {
            return when (input) {
                is NetworkError -> ViewError.NETWORK_FAILURE
                is AuthError -> null
                else -> ViewError.GENERIC
            }
        }
    }

    /**
     * The when is used as an expression over an enum, so it must be exhaustive: adding a
     * ShareChannel constant stops compilation until a branch is added here.
     */
    private object ShareTargetMapper : (ShareChannel) -> ShareTarget {
        override fun invoke(input: ShareChannel): ShareTarget =
            when (input) {
                ShareChannel.MESSENGER -> ShareTarget.MESSENGER
                ShareChannel.WHATSAPP -> ShareTarget.WHATSAPP
                ShareChannel.INSTAGRAM -> ShareTarget.INSTAGRAM
                ShareChannel.FACEBOOK -> ShareTarget.FACEBOOK
                ShareChannel.SMS -> ShareTarget.SMS
                ShareChannel.COPY -> ShareTarget.COPY
            }
    }

    /**
     * Each name is the lower-case constant name except COPY, which gives "copy-link"; as with the
     * mapper above, a new ShareTarget constant needs a branch here.
     */
    private object ShareTargetNameMapper : (ShareTarget) -> String {
        override fun invoke(value: ShareTarget): String {
            return when (value) {
                ShareTarget.MESSENGER -> "messenger"
                ShareTarget.WHATSAPP -> "whatsapp"
                ShareTarget.INSTAGRAM -> "instagram"
                ShareTarget.FACEBOOK -> "facebook"
                ShareTarget.SMS -> "sms"
                ShareTarget.COPY -> "copy-link"
            }
        }
    }

    /**
     * Builds the reader's content theme from the domain theme and reads the four page margins from
     * dimension resources through the given Context.
     */
    private object CoverLayoutMapper : (ReaderTheme, Context) -> ReaderThemeViewData {
        override fun invoke(input: ReaderTheme, parameter: Context): ReaderThemeViewData {
            // The domain palette is copied field by field into a ThemePalette, and it is also
            // passed on unchanged as originalThemePalette.
            val palette = input.palette
            val converted = ThemePalette(
                themeColor = palette.themeColor,
                background = palette.background,
                text = palette.text,
                linkText = palette.linkText,
                uiText = palette.uiText
            )
            // With no font asset the theme gets no custom font.
            val font = input.font.assetPath?.let { CustomFont(parameter, it) }
            // The line interval's value becomes the theme's line-height scale factor; the font
            // size scale factor is passed through as is.
            val lineInterval = input.lineInterval.value
            val columnsMargin = ResourceUtils.getDimension(parameter, R.dimen.reader_page_margin_left)
            // RectF takes left, top, right, bottom in that order, which matches the margin
            // resources below.
            return ReaderThemeViewData(
                contentTheme = Theme(
                    palette = converted,
                    customFont = font,
                    fontSizeScaleFactor = input.fontSizeScaleFactor,
                    lineHeightScaleFactor = lineInterval,
                    pageMargins = RectF(
                        columnsMargin,
                        ResourceUtils.getDimension(parameter, R.dimen.reader_page_margin_top),
                        ResourceUtils.getDimension(parameter, R.dimen.reader_page_margin_right),
                        ResourceUtils.getDimension(parameter, R.dimen.reader_page_margin_bottom)
                    )
                ),
                originalThemePalette = palette
            )
        }
    }

    /**
     * Playback sources keep only their release position; reader sources keep both the selector and
     * the ratio.
     */
    private object ItemSourceMapper : (ItemSource) -> Position {
        override fun invoke(input: ItemSource): Position = when (input) {
            is ItemSource.Playback -> Position.PlaybackPosition(
                releasePosition = input.releasePosition
            )

            is ItemSource.Reader -> Position.ReaderPosition(
                readerPositionSelector = input.readerPositionSelector,
                readerPositionRatio = input.readerPositionRatio
            )
        }
    }

    private object DomainMediaTypeMapper : (FilterType) -> ReleaseType? {
        override fun invoke(input: FilterType): ReleaseType? =
            when (input) {
                // NONE means no type filter and maps to null. The reverse mapper turns
                // ReleaseType.UNKNOWN back into FilterType.NONE.
                FilterType.NONE -> null

                FilterType.AUDIO_BOOK -> ReleaseType.AUDIO_BOOK

                FilterType.E_BOOK -> ReleaseType.E_BOOK

                FilterType.PODCAST -> ReleaseType.PODCAST
            }
    }

    /**
     * Together with DomainMediaTypeMapper this round-trips every concrete type, for example E_BOOK
     * to E_BOOK and back.
     */
    private object ViewMediaTypeMapper : (ReleaseType) -> FilterType {
        override fun invoke(input: ReleaseType): FilterType =
            when (input) {
                ReleaseType.UNKNOWN -> FilterType.NONE

                ReleaseType.AUDIO_BOOK -> FilterType.AUDIO_BOOK

                ReleaseType.E_BOOK -> FilterType.E_BOOK

                ReleaseType.PODCAST -> FilterType.PODCAST
            }
    }

    /**
     * BrowseItem is built from positional arguments, so their order must match its constructor:
     * subtitle, title, link, overlays, id, image. The banner's entity type and id become its link.
     */
    private object ReleaseDetailsMapper : (Banner) -> BrowseItem {
        override fun invoke(input: Banner): BrowseItem = BrowseItem(
            input.subtitle,
            input.title,
            BannerLink(
                type = input.entityType,
                id = input.entityId
            ),
            input.overlays,
            input.id,
            input.image
        )
    }

    /**
     * Returns one section per role that has a section, or a single combined section when one
     * person is both author and narrator; an empty map gives an empty list.
     */
    private object ContributorsMapper : (ReleaseDetailsActorBundle) -> List<ReleaseSectionItem> {
        override fun invoke(input: ReleaseDetailsActorBundle): List<ReleaseSectionItem> {
            @Suppress("UNCHECKED_CAST")
            val actorReleases = input.actorReleases as Map<ReleaseActorBundle, List<Any>>

            return if (actorReleases.isEmpty()) {
                emptyList()
            } else {
                val contributorData = mutableListOf<ReleaseSectionItem>()

                // actors follows the map's key order, so actors.first() is the first key, which
                // may be either the author or the narrator entry.
                val actors = actorReleases.keys.map { it.actor.toSectionActor() }

                val authors = actorReleases.keys.filter { it.role == ActorRole.AUTHOR }

                val narrators = actorReleases.keys.filter { it.role == ActorRole.NARRATOR }

                // the same person as author and narrator gets one combined entry
                if (actors.size == 2 && authors.isNotEmpty() && authors.first().actor.actorId == narrators.firstOrNull()?.actor?.actorId) {
                    contributorData.add(
                            ReleaseSectionItem(
                                    ContributorRole.AUTHOR_2,
                                    listOf(actors.first()),
                                    actorReleases[authors.first()] ?: emptyList()
                            )
                    )
                } else {
                    // Otherwise keys are grouped by role, and the size of each group decides
                    // between the single and OTHER_ sections.
                    val roleToActor = actorReleases.keys.groupBy { it.role }

                    for ((role, roleActors) in roleToActor) {
                        // Roles other than author and narrator map to null and are skipped.
                        val contributorRole = contributorRoleMapper(role, roleActors.size) ?: continue

                        val selectedActors = roleActors.map { it.actor.toSectionActor() }

                        val rawReleasesOfInterest = actorReleases.filterKeys { it in roleActors }
                            .values
                            .toList()

                        // number of selected lists
                        val listsCount = rawReleasesOfInterest.size

                        // current index into every list
                        val indicesFlags = MutableList(listsCount) { 0 }

                        // seen spans all lists of this role, so a release shared by two actors is
                        // added once.
                        val seen = mutableSetOf<Any>()

                        // take the next unseen release from each list in turn,
                        // until a whole pass adds nothing new
                        val sortedReleases = buildList {
                            // The index is not advanced when a release is added; on the next pass
                            // that release is already seen and skipped. Example: A=[r1,r2],
                            // B=[r2,r3]. Pass 1 adds r1 then r2. Pass 2 skips r1 and r2 in A,
                            // reaches the end of A, then skips r2 and adds r3 from B. Pass 3 adds
                            // nothing and stops, giving r1, r2, r3.
                            do {
                                val preDupSize = seen.size

                                for ((listIdx, elementList) in rawReleasesOfInterest.withIndex()) {
                                    // The inner loop ends either by adding one unseen release or
                                    // by running past the list's end, where getOrNull gives null.
                                    do {
                                        val holder = elementList.getOrNull(indicesFlags[listIdx])

                                        if (holder != null) {
                                            if (holder !in seen) {
                                                seen.add(holder)
                                                add(holder)
                                                break
                                            }
                                            indicesFlags[listIdx] += 1
                                        }
                                    } while (holder != null)
                                }
                            } while (preDupSize < seen.size)
                        }

                        contributorData.add(
                                ReleaseSectionItem(
                                        contributorRole,
                                        selectedActors,
                                        sortedReleases
                                )
                        )
                    }
                }

                contributorData
            }
        }

        /** A section lists each actor with one image url (the first size offered). */
        private fun Actor.toSectionActor() = ReleaseSectionItem.SectionActor(actorId, actorName, image?.values?.firstOrNull())
    }

    /**
     * The Int is the number of actors sharing the role: more than one gives the OTHER_ section,
     * one gives the plain section.
     */
    private object ContributorRoleMapper : (ActorRole, Int) -> ContributorRole? {
        override fun invoke(input: ActorRole, parameter: Int): ContributorRole? {
            return when (input) {
                ActorRole.AUTHOR -> if (parameter > 1) ContributorRole.OTHER_AUTHOR else ContributorRole.AUTHOR

                ActorRole.NARRATOR -> if (parameter > 1) ContributorRole.OTHER_NARRATOR else ContributorRole.NARRATOR

                else -> null
            }
        }
    }

    private object ReleaseCollectionTypeMapper : (ReleaseCollectionType) -> ReleaseCollectionPlaceholderViewData {
        override fun invoke(input: ReleaseCollectionType): ReleaseCollectionPlaceholderViewData {
            return ReleaseCollectionPlaceholderViewData.from(input)
        }
    }

    /**
     * The flag is passed through as isActive.
     */
    private object ProgressMapper : (ActiveReaderProgress, Boolean) -> ReaderProgressViewData {
        override fun invoke(input: ActiveReaderProgress, parameter: Boolean): ReaderProgressViewData {
            // pageCount is one less than pages, and the page string is one-based. Example: 10
            // pages with currentPageIndex 0 give pageCount 9 and the string "1".
            return ReaderProgressViewData(
                pageCount = input.pages - 1,
                currentPageIndex = input.currentPageIndex,
                ratio = input.ratio,
                currentPageIndexString = (input.currentPageIndex + 1).toString(),
                isActive = parameter,
            )
        }
    }

    /**
     * Maps a user profile to profile view data, copying its fields directly and using the String
     * argument only for the isActive comparison.
     */
    private object ReleaseCollectionPlaceholderMapper : (UserProfile, String?) -> ProfileViewData {
        override fun invoke(input: UserProfile, parameter: String?): ProfileViewData {
            val id = input.userId

            // isActive is true only when the profile's userId equals the given id.
            return ProfileViewData(
                userId = id,
                username = input.username,
                isActive = id == parameter,
                profileType = input.profileType,
                avatar = input.avatar,
                email = input.email,
                msisdn = input.msisdn,
            )
        }
    }
}
