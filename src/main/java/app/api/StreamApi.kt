/*
 * Declares Retrofit calls for fetching signed stream data and for posting playback progress and
 * reports. Stream lookups are GETs keyed by path segments. Progress is created with POST and
 * changed with PATCH by its id, and reports come back as a raw body.
 */
package app.api

import okhttp3.ResponseBody
import dto.ContentAvailability
import retrofit2.Response
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressCreateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ProgressUpdateDto
import no.rensavo.sdk.android.apiclient.data.model.dto.ReportDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SignedStreamsCollectionResultDto
import no.rensavo.sdk.android.apiclient.data.model.dto.SingleProgressResultDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path

interface StreamApi {

    /**
     * streamType is a ContentAvailability placed in the path, so its string form, from toString
     * unless a converter is registered, becomes the URL segment.
     */
    @GET("streams/{streamType}/{trackId}")
    suspend fun getStream(
        @Path("streamType") streamType: ContentAvailability,
        @Path("trackId") trackId: String,
        @Header("X-Stream-Formats") streamFormat: String
    ): Response<SignedStreamResultDto>

    /**
     * The ns=release_id query is fixed in the URL, so the path value is always read as a release
     * id.
     */
    @GET("streams/previews/{releaseId}?ns=release_id")
    suspend fun getPreviewStream(
        @Path("releaseId") releaseId: String
    ): Response<SignedStreamResultDto>

    @GET("streams/release/{releaseId}")
    suspend fun getReleaseStreams(
        @Path("releaseId") releaseId: String
    ): Response<SignedStreamsCollectionResultDto>

    @POST("progresses")
    suspend fun createProgress(
        @Body progress: ProgressCreateDto
    ): Response<SingleProgressResultDto>

    @PATCH("progresses/{progressId}")
    suspend fun updateProgress(
        @Body progress: ProgressUpdateDto,
        @Path("progressId") progressId: String
    ): Response<SingleProgressResultDto>

    /**
     * The result is an unparsed ResponseBody, which callers must close after reading.
     */
    @POST("reports")
    suspend fun createReport(
        @Body report: ReportDto
    ): Response<ResponseBody>
}
