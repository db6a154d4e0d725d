/*
 * Holds an optional OkHttp client and two optional interceptor lists, all null by default.
 */
package app.downloader

import okhttp3.OkHttpClient

public data class DownloaderConfiguration(
    public val okHttpClient: OkHttpClient? = null,
    public val interceptors: List<Any>? = null,
    public val networkInterceptors: List<Any>? = null,
)
