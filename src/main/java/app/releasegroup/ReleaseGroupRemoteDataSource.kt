/*
 * Wraps the release-group endpoints of ApiService in Result values. Release add and remove calls
 * go through runner.safeApiCall. User list and group mutations go through changed, which reads the
 * X-Change header into a ChangeId and pairs it with part of the body; first then drops that part
 * where only the id is needed. Reads go through runner.api or the paginated fetcher.
 */
package app.releasegroup

import app.api2.ApiCallSupport
import app.api2.ApiService
import app.api2.HeaderPaginationHandler
import app.api2.PaginatedCollectionFetcher
import app.catalog.ChangeId
import app.release.ReleaseService
import common.result.Result
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import no.rensavo.data.common.model.dto.ReleaseEntryDto
import no.rensavo.data.common.model.dto.ReleaseGroupDto
import no.rensavo.data.common.model.dto.ReleaseGroupPatchDto
import no.rensavo.data.common.model.dto.ReleaseGroupsCollectionResultDto
import no.rensavo.data.common.model.dto.ReleaseIdDto
import no.rensavo.data.common.model.dto.SingleReleaseGroupPatchDto
import retrofit2.Response

/**
 * Mutations send the version and the current time as ISO UTC; the server's new change id comes
 * back in the X-Change header. apiClient is public because the Suspend classes call it directly.
 */
class ReleaseGroupRemoteDataSource(
    val apiClient: ApiService,
    private val runner: ApiCallSupport,
    private val config: HeaderPaginationHandler.Factory,
    private val dataStore: PaginatedCollectionFetcher,
) {

    /**
     * Unlike the user list methods, this does not read X-Change; its result is whatever
     * runner.safeApiCall returns.
     */
    suspend fun addReleaseToReleaseGroup(
        releaseGroupId: String,
        releaseId: String,
        currentVersion: Long,
        now: OffsetDateTime,
    ) = runner.safeApiCall {
        apiClient.addReleaseToGroup(
            releaseGroupId, ReleaseIdDto(releaseId), currentVersion, now.formatIsoUtc()
        )
    }

    suspend fun deleteReleaseFromReleaseGroup(
        releaseGroupId: String,
        releaseId: String,
        currentVersion: Long,
        now: OffsetDateTime
    ) = runner.safeApiCall {
        apiClient.deleteReleaseFromReleaseGroup(releaseGroupId, releaseId, currentVersion, now.formatIsoUtc())
    }

    /**
     * remoteIds is one string passed through unchanged.
     */
    suspend fun filterPresentReleaseIds(
        releaseGroupId: String,
        remoteIds: String
    ) = runner.safeApiCall {
        apiClient.getReleaseGroupsByAlias(releaseGroupId, remoteIds)
    }

    /** Takes [releaseId] off the user's list [releaseListType] (wishlist, finished) or group. */
    suspend fun removeUserRelease(releaseListType: String, releaseId: String, changeId: Long, updated: OffsetDateTime): Result<ChangeId> =
        changed({ apiClient.deleteReleaseFromReleaseGroup(releaseListType, releaseId, changeId, updated.formatIsoUtc()) }) { }.first()

    /** Puts [releaseId] on the user's list [releaseListType] (wishlist, finished) or group. */
    suspend fun postUserRelease(releaseListType: String, releaseId: String, changeId: Long, updated: OffsetDateTime): Result<ChangeId> =
        changed({ apiClient.addReleaseToGroup(releaseListType, ReleaseIdDto(releaseId), changeId, updated.formatIsoUtc()) }) { }.first()

    /**
     * Goes through DeleteUserReleaseGroupSuspend, which formats time with the imported
     * formatIsoUtc rather than this class's private one; only the change id is kept.
     */
    suspend fun deleteUserReleaseGroup(releaseGroupId: String, changeId: Long, updated: OffsetDateTime): Result<ChangeId> =
        changed({ DeleteUserReleaseGroupSuspend(this, releaseGroupId, changeId, updated)() }) { }.first()

    /** Creates the group; the answer carries the server's id for it. */
    suspend fun postUserReleaseGroup(releaseGroupName: String, ids: List<String>, updated: OffsetDateTime, changeId: Long) =
        changed({
            // Each id is wrapped in a ReleaseEntryDto in list order, and first() is not applied,
            // so the result keeps both the change id and the returned group.
            apiClient.createReleaseGroup(ReleaseGroupPatchDto(name = releaseGroupName, releases = ids.map { ReleaseEntryDto(it) }), changeId, updated.formatIsoUtc())
        }) { it.group }

    /** Sets the group's releases and name ([label]); the answer is the group as the server keeps it. */
    suspend fun patchUserReleaseGroup(releaseGroupId: String, tracks: List<String>, label: String, changeId: Long, updated: OffsetDateTime) =
        changed({
            // The cast is unchecked because UpdateReleaseGroupSuspend.invoke is declared Any?; the
            // part lambda copies name, description and releases of the returned group.
            @Suppress("UNCHECKED_CAST")
            UpdateReleaseGroupSuspend(this, releaseGroupId, tracks, label, changeId, updated)() as Response<SingleReleaseGroupPatchDto>
        }) { ReleaseGroupPatchDto(it.group.name, it.group.description, it.group.releases) }

    /**
     * The fetcher drives paging: each request gets a range from it, and each page is read through
     * its items field.
     */
    suspend fun getUserReleaseGroups(userId: String): Result<List<ReleaseGroupDto>> =
        dataStore.fetchAll(config.create<ReleaseGroupsCollectionResultDto, ReleaseGroupDto> { it.items }, "items") { range -> apiClient.getUserReleaseGroups(userId, range, ReleaseService.COVER_SIZES) }

    /**
     * Keeps only the group from the body, with covers asked for in ReleaseService.COVER_SIZES.
     */
    suspend fun getUserReleaseGroup(releaseGroupId: String): Result<ReleaseGroupDto> =
        runner.api({ body, _ -> body.group }) { apiClient.getReleaseGroupById(releaseGroupId, ReleaseService.COVER_SIZES) }

    /**
     * The header is parsed as a Long, and requireNotNull throws "No X-Change header" if it is
     * missing or not a number. For example, header "42" gives ChangeId(42) paired with part(body).
     */
    private suspend fun <D, T> changed(call: suspend () -> Response<D>, part: (D) -> T): Result<Pair<ChangeId, T>> =
        runner.api({ body, response -> ChangeId(requireNotNull(response.headers()["X-Change"]?.toLongOrNull()) { "No X-Change header" }) to part(body) }, call)

    /**
     * Keeps only the change id of a success and returns an error unchanged.
     */
    private fun <T> Result<Pair<ChangeId, T>>.first(): Result<ChangeId> = when (this) {
        is Result.Success -> Result.Success(data.first)
        is Result.Error -> this
    }

    /**
     * Converts to UTC and formats without an offset suffix, so 10:30 at +02:00 is sent as 08:30.
     */
    private fun OffsetDateTime.formatIsoUtc(): String =
        withOffsetSameInstant(ZoneOffset.UTC).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME)
}
