/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, from which Retrofit generates the
 * implementation the rest of the app calls. Every method is a suspend function returning a
 * Retrofit Response, so non-2xx statuses reach the caller as a Response rather than an exception,
 * and callers must check the status themselves. Reads pass image-width lists, include lists and a
 * Range string as per-call headers. Every write to releases, ratings, bookmarks or release groups
 * also carries an X-Base-Change id and an X-Change-Timestamp. Several methods share one path and
 * differ only in their query parameters or body type.
 */
package app.api2

import no.rensavo.data.common.model.dto.ActorsCollectionResultDto
import no.rensavo.data.common.model.dto.AvatarCollectionResultDto
import no.rensavo.data.common.model.dto.BalanceCollectionResultDto
import no.rensavo.data.common.model.dto.BookmarkCollectionResultDto
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import no.rensavo.data.common.model.dto.ChangeCollectionResultDto
import no.rensavo.data.common.model.dto.ChargeBodyDto
import no.rensavo.data.common.model.dto.CollectionRatingResultDto
import no.rensavo.data.common.model.dto.DeviceFeaturesCollectionDto
import no.rensavo.data.common.model.dto.EmailDto
import no.rensavo.data.common.model.dto.MsisdnDto
import no.rensavo.data.common.model.dto.ProgressCollectionResultDto
import no.rensavo.data.common.model.dto.RatingCreateDto
import no.rensavo.data.common.model.dto.RatingUpdateDto
import no.rensavo.data.common.model.dto.ReleaseFeaturesCollectionResultDto
import no.rensavo.data.common.model.dto.ReleaseGroupPatchDto
import no.rensavo.data.common.model.dto.ReleaseGroupsCollectionResultDto
import no.rensavo.data.common.model.dto.ReleaseIdDto
import no.rensavo.data.common.model.dto.ReleaseMutationDto
import no.rensavo.data.common.model.dto.ReleasesAlternateCollectionResultDto
import no.rensavo.data.common.model.dto.ReleasesCollectionResultDto
import no.rensavo.data.common.model.dto.ReleasesIdCollectionResultDto
import no.rensavo.data.common.model.dto.SeriesCollectionResultDto
import no.rensavo.data.common.model.dto.SingleActorBioDto
import no.rensavo.data.common.model.dto.SingleActorResultDto
import no.rensavo.data.common.model.dto.SingleNorleRelResultDto
import no.rensavo.data.common.model.dto.SingleBookmarkResultDto
import no.rensavo.data.common.model.dto.SingleLayoutResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleRatingResultDto
import no.rensavo.data.common.model.dto.SingleReleaseGroupPatchDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleReleaseGroupResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleReleaseResultDto
import no.rensavo.data.common.model.dto.SingleSeriesResultDto
import no.rensavo.data.common.model.dto.SingleTrackResultDto
import no.rensavo.data.common.model.dto.SingleUserResultDto
import no.rensavo.data.common.model.dto.UserFeaturesCollectionResultDto
import no.rensavo.data.common.model.dto.UserProfilePatchDto
import no.rensavo.data.common.model.dto.UserProfilesCollectionResultDto
import no.rensavo.data.common.model.dto.UserTrackingIdResultDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HEAD
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * All arguments are positional, and methods order the Range and image-size headers differently
 * (compare searchReleases with getReleasesByReleaseGroup), so calls are best written with named
 * arguments to avoid swapping two Strings.
 */
interface ApiService {
    /**
     * Each header value is sent exactly as the caller formats it; nothing here builds or checks
     * the width list or the include list.
     */
    @GET("releases/{releaseId}")
    suspend fun getRelease(
        @Path("releaseId") releaseId: String,
        @Header("X-Release-Cover-Sizes") preferredCoverWidth: String,
        @Header("X-Include") inclusionHeaders: String
    ): Response<SingleReleaseResultDto>

    @HEAD
    suspend fun openStream(
        @Url streamUrl: String
    ): Response<Void>

    /**
     * The include header is fixed at compile time, so every track request asks for its release and
     * no caller can turn that off.
     */
    @GET("tracks/{trackId}")
    @Headers("X-Include: release")
    suspend fun getTrack(
        @Path("trackId") trackId: String
    ): Response<SingleTrackResultDto>

    @GET("releases/{id}/alternates")
    suspend fun getReleaseAlternates(
        @Path("id") releaseId: String
    ): Response<ReleasesAlternateCollectionResultDto>

    @GET("layouts/home")
    suspend fun getHomeLayout(): Response<SingleLayoutResultDto>

    @GET("banners/groups/{norleRelId}")
    suspend fun getNorleRel(
        @Path("norleRelId") norleRelId: String,
        @Header("X-Banner-Image-Sizes") preferredImageWidths: String
    ): Response<SingleNorleRelResultDto>

    @GET("series/{seriesId}")
    suspend fun getSeries(
        @Path("seriesId") seriesId: String,
        @Header("X-Series-Image-Sizes") preferredCoverWidth: String
    ): Response<SingleSeriesResultDto>

    @GET("users/{userId}/tracking")
    suspend fun getUserTracking(
        @Path("userId") userId: String
    ): Response<UserTrackingIdResultDto>

    /**
     * Shares its path with getReleaseGroupsByAlias below; this variant returns full release
     * objects, pages through Range, and takes the cover sizes and include list as headers.
     */
    @GET("releases/groups/{groupAlias}/releases")
    suspend fun getGroupReleases(
        @Path("groupAlias") groupAlias: String,
        @Header("Range") range: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String,
        @Header("X-Include") inclusionHeaders: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * The fixed response_type=id in the path is merged with the release_ids query, so the reply is
     * a collection of ids, not releases; release_ids is a single string, so a caller with several
     * ids has to join them into one value.
     */
    @GET("releases/groups/{groupAlias}/releases?response_type=id")
    suspend fun getReleaseGroupsByAlias(
        @Path("groupAlias") groupAlias: String,
        @Query("release_ids") releaseIds: String
    ): Response<ReleasesIdCollectionResultDto>

    /**
     * The three features calls share one path. This one fixes entity_type=device in the path;
     * getReleaseFeatures supplies entity_id, name and entity_type as arguments; getUserFeatures
     * sends no query at all. Each reply parses into its own result type.
     */
    @GET("features?entity_type=device")
    suspend fun getDeviceFeatures(): Response<DeviceFeaturesCollectionDto>

    @GET("features")
    suspend fun getReleaseFeatures(
        @Query("entity_id") releaseIds: String,
        @Query("name") featureNames: String,
        @Query("entity_type") entityType: String
    ): Response<ReleaseFeaturesCollectionResultDto>

    /**
     * The releases collection path is reused by searchReleases, getReleasesByReleaseGroup,
     * getSeriesReleases, getReleasesByNorleRel and fetchReviewed. They differ only in the query
     * parameter they send: query, release_group_id, series_id with release_number, banner_group_id
     * or rated_by.
     */
    @GET("releases")
    suspend fun searchReleases(
        @Query("query") query: String,
        @Header("Range") range: String,
        @Header("X-Release-Cover-Sizes") preferredCoverWidth: String
    ): Response<ReleasesCollectionResultDto>

    @GET("features")
    suspend fun getUserFeatures(): Response<UserFeaturesCollectionResultDto>

    @GET("series")
    suspend fun searchSeries(
        @Query("query") query: String,
        @Header("Range") range: String,
        @Header("X-Series-Image-Sizes") preferredCoverWidth: String
    ): Response<SeriesCollectionResultDto>

    /**
     * The ISBN fills the path segment where getRelease puts a release id and is sent with the
     * fixed query ns=isbn. The reply parses as a full SingleReleaseResultDto, the same type
     * getRelease returns.
     */
    @GET("releases/{isbn}?ns=isbn")
    suspend fun remoteFetchReleaseId(@Path("isbn") isbn: String): Response<SingleReleaseResultDto>

    @GET("releases/{releaseId}/related/releases")
    suspend fun getRelatedReleases(
        @Path("releaseId") releaseId: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String
    ): Response<ReleasesCollectionResultDto>

    @GET("releases/{releaseId}/recommended/releases")
    suspend fun getRecommendedReleases(
        @Path("releaseId") releaseId: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String
    ): Response<ReleasesCollectionResultDto>

    @GET("artists")
    suspend fun searchArtists(
        @Query("query") query: String,
        @Header("Range") range: String,
        @Header("X-Artist-Image-Sizes") preferredCoverWidth: String
    ): Response<ActorsCollectionResultDto>

    /**
     * Here the image-size header comes before Range, the reverse of the order in searchReleases.
     */
    @GET("releases")
    suspend fun getReleasesByReleaseGroup(
        @Query("release_group_id") releaseGroupId: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String,
        @Header("Range") range: String
    ): Response<ReleasesCollectionResultDto>

    @GET("artists/{actorId}")
    suspend fun getArtist(
        @Path("actorId") actorId: String,
        @Header("X-Artist-Image-Sizes") preferredImageWidth: String
    ): Response<SingleActorResultDto>

    @GET("artists/{actorId}/bio")
    suspend fun getArtistBio(
        @Path("actorId") actorId: String
    ): Response<SingleActorBioDto>

    @GET("artists/{actorId}/releases/top")
    suspend fun getTopReleasesByArtist(
        @Path("actorId") actorId: String,
        @Header("X-Release-Cover-Sizes") preferredCoverWidth: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * Filters ratings by an entity id and type and sends no Range. getReleaseRatings below instead
     * pages one release's ratings through Range.
     */
    @GET("ratings")
    suspend fun getRatings(
        @Query("entity_id") entityId: String,
        @Query("entity_type") entityType: String
    ): Response<CollectionRatingResultDto>

    @GET("releases/{releaseId}/ratings")
    suspend fun getReleaseRatings(
        @Path("releaseId") releaseId: String,
        @Header("Range") range: String
    ): Response<CollectionRatingResultDto>

    /**
     * Retrofit sends the Long changeId as its decimal text in X-Base-Change, next to the
     * caller-formatted timestamp. The same pair appears on every rating, release, bookmark and
     * release-group write below.
     */
    @POST("ratings")
    suspend fun createRating(
        @Body rating: RatingCreateDto,
        @Header("X-Base-Change") changeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<SingleRatingResultDto>

    @PATCH("ratings/{ratingId}")
    suspend fun updateRating(
        @Path("ratingId") ratingId: String,
        @Body rating: RatingUpdateDto,
        @Header("X-Base-Change") changeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<SingleRatingResultDto>

    /**
     * createUser and createUserProfile both POST to users and differ only in body type and in the
     * avatar-size header. This reply is kept as a raw ResponseBody with no conversion, so the
     * caller reads it.
     */
    @POST("users")
    suspend fun createUser(
        @Body msisdn: MsisdnDto
    ): Response<ResponseBody>

    /**
     * Sends the same MsisdnDto body as createUser, but to codes, and also returns the body
     * unconverted.
     */
    @POST("codes")
    suspend fun sendActivationCode(
        @Body msisdn: MsisdnDto
    ): Response<ResponseBody>

    @POST("users")
    suspend fun createUserProfile(
        @Body user: UserProfilePatchDto,
        @Header("X-Avatar-Image-Sizes") preferredImageWidths: String
    ): Response<SingleUserResultDto>

    @POST("users/{userId}/credentials")
    suspend fun addUserCredentials(
        @Path("userId") userId: String,
        @Body emailDto: EmailDto
    ): Response<ResponseBody>

    @GET("users/{userId}/favourites/releases")
    suspend fun getUserFavouriteReleases(
        @Path("userId") userId: String,
        @Header("Range") range: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * The Boolean query goes out as the text true or false.
     */
    @GET("users")
    suspend fun getUserProfiles(
        @Query("account_users") accountUsers: Boolean,
        @Header("Range") range: String,
        @Header("X-Avatar-Image-Sizes") preferredImageWidths: String
    ): Response<UserProfilesCollectionResultDto>

    @GET("avatars")
    suspend fun getAvatars(
        @Header("X-Avatar-Image-Sizes") preferredImageWidths: String
    ): Response<AvatarCollectionResultDto>

    /**
     * A HEAD on the same path as getUserChangeList, so only the status and headers come back and
     * the body is null.
     */
    @HEAD("users/{userId}/changes")
    suspend fun getUserChanges(
        @Path("userId") userId: String
    ): Response<Void>

    /**
     * Unlike the write calls, which send the base change as a Long header, this method sends it as
     * a String query parameter.
     */
    @GET("users/{userId}/changes")
    suspend fun getUserChangeList(
        @Path("userId") userId: String,
        @Query("base_change_id") changeId: String
    ): Response<ChangeCollectionResultDto>

    /** The user's own release lists by type: played, purchased, borrowed, wishlist, finished, downloaded. */
    @GET("users/{userId}/releases")
    suspend fun getUserReleases(
        @Path("userId") userId: String,
        @Query("type") type: String,
        @Header("X-Include") inclusionHeaders: String?,
        @Header("Range") range: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * The fixed include header asks for each group's releases inline. Paging and cover sizes still
     * come from the arguments.
     */
    @GET("users/{userId}/releases/groups")
    @Headers("X-Include: group-releases")
    suspend fun getUserReleaseGroups(
        @Path("userId") userId: String,
        @Header("Range") range: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String
    ): Response<ReleaseGroupsCollectionResultDto>

    /**
     * Filters progresses by entity and pages them with Range. getProgresses below uses the same
     * path but sends no filter and no Range.
     */
    @GET("progresses")
    suspend fun getProgressesByEntity(
        @Query("entity_type") entityType: String,
        @Query("entity_id") entityId: String,
        @Header("Range") range: String
    ): Response<ProgressCollectionResultDto>

    @GET("progresses")
    suspend fun getProgresses(): Response<ProgressCollectionResultDto>

    /**
     * The charge reply is returned as an unconverted ResponseBody.
     */
    @POST("charges")
    suspend fun createCharge(
        @Body charge: ChargeBodyDto
    ): Response<ResponseBody>

    @POST("releases/groups")
    suspend fun createReleaseGroup(
        @Body userReleaseGroup: ReleaseGroupPatchDto,
        @Header("X-Base-Change") changeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<SingleReleaseGroupResultDto>

    /**
     * The release id travels in the JSON body as a ReleaseIdDto here.
     * deleteReleaseFromReleaseGroup below takes it as a path segment instead.
     */
    @POST("releases/groups/{groupId}/releases")
    suspend fun addReleaseToGroup(
        @Path("groupId") groupId: String,
        @Body releaseId: ReleaseIdDto,
        @Header("X-Base-Change") changeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<ResponseBody>

    @DELETE("releases/groups/{groupId}/releases/{releaseId}")
    suspend fun deleteReleaseFromReleaseGroup(
        @Path("groupId") groupId: String,
        @Path("releaseId") releaseId: String,
        @Header("X-Base-Change") changeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<ResponseBody>

    @GET("releases/groups/{groupId}")
    suspend fun getReleaseGroupById(
        @Path("groupId") groupId: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String
    ): Response<SingleReleaseGroupResultDto>

    /**
     * The Unit result means the reply body is not mapped to a model, so callers can act only on
     * the status and headers.
     */
    @DELETE("releases/groups/{releaseGroupId}")
    suspend fun deleteReleaseGroup(
        @Path("releaseGroupId") releaseGroupId: String,
        @Header("X-Base-Change") changeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<Unit>

    /**
     * The reply is parsed as SingleReleaseGroupPatchDto, not the SingleReleaseGroupResultDto that
     * createReleaseGroup and getReleaseGroupById return.
     */
    @PATCH("releases/groups/{groupId}")
    suspend fun updateReleaseGroup(
        @Path("groupId") groupId: String,
        @Body patch: ReleaseGroupPatchDto,
        @Header("X-Base-Change") changeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<SingleReleaseGroupPatchDto>

    @GET("releases/{releaseId}/bookmarks")
    suspend fun getReleaseBookmarks(
        @Path("releaseId") releaseId: String,
        @Header("Range") range: String
    ): Response<BookmarkCollectionResultDto>

    /**
     * series_id and release_number are both sent as query strings on the shared releases path.
     * Range then pages within what those two filters select.
     */
    @GET("releases")
    suspend fun getSeriesReleases(
        @Query("series_id") seriesId: String,
        @Query("release_number") releaseNumberRange: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String,
        @Header("Range") range: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * The norleRelId argument goes out as banner_group_id, the same id that getNorleRel places in
     * the banners/groups path.
     */
    @GET("releases")
    suspend fun getReleasesByNorleRel(
        @Query("banner_group_id") norleRelId: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String,
        @Header("Range") range: String
    ): Response<ReleasesCollectionResultDto>

    @POST("bookmarks")
    suspend fun createBookmark(
        @Body bookmark: BookmarkMutationDto,
        @Header("X-Base-Change") changeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<SingleBookmarkResultDto>

    /**
     * Only the bookmark id goes in the path, but the base change and timestamp headers are still
     * required.
     */
    @DELETE("bookmarks/{bookmarkId}")
    suspend fun deleteBookmark(
        @Path("bookmarkId") bookmarkId: String,
        @Header("X-Base-Change") changeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<ResponseBody>

    @GET("users/{userId}/balances")
    suspend fun getUserBalances(
        @Path("userId") userId: String
    ): Response<BalanceCollectionResultDto>

    /**
     * Sends the user id as rated_by on the shared releases path, paged by Range, with the cover
     * sizes as a header.
     */
    @GET("releases")
    suspend fun fetchReviewed(
        @Query("rated_by") userId: String,
        @Header("Range") range: String,
        @Header("X-Release-Cover-Sizes") preferredImageWidths: String
    ): Response<ReleasesCollectionResultDto>

    /**
     * The ReleaseMutationDto goes in the body with the change headers, and the Unit result leaves
     * only the status to inspect.
     */
    @PATCH("releases/{releaseId}")
    suspend fun updateRelease(
        @Path("releaseId") releaseId: String,
        @Body body: ReleaseMutationDto,
        @Header("X-Base-Change") changeId: Long,
        @Header("X-Change-Timestamp") timestamp: String
    ): Response<Unit>

    /**
     * Unlike the release and group writes, this user update sends no change headers, only the
     * patch body and the avatar-size header.
     */
    @PATCH("users/{userId}")
    suspend fun updateUser(
        @Path("userId") userId: String,
        @Body body: UserProfilePatchDto,
        @Header("X-Avatar-Image-Sizes") preferredImageWidths: String
    ): Response<SingleUserResultDto>

    /**
     * Deletes by path id alone, with no change headers, and the Unit result carries no body.
     */
    @DELETE("users/{userId}")
    suspend fun deleteUser(
        @Path("userId") userId: String
    ): Response<Unit>
}
