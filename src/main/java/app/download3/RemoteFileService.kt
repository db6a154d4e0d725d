/*
 * Retrofit declarations that fetch a file from an absolute URL, either whole or as a byte range
 * passed as a raw Range header, with bodies streamed rather than buffered.
 */
package app.download3

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Streaming
import retrofit2.http.Url

interface RemoteFileService {
    @GET
    @Streaming
    suspend fun downloadRange(
        @Url fileUrl: String,
        @Header("Range") range: String
    ): Response<ResponseBody>

    @GET
    @Streaming
    suspend fun download(@Url fileUrl: String): Response<ResponseBody>
}
