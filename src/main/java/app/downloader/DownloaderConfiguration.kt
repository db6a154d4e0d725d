package app.downloader

import http.ApiClient

/**
 * Every field defaults to null, so a configuration can be built with no arguments.
 */
public data class DownloaderConfiguration(
    public val okHttpClient: ApiClient? = null,
    public val interceptors: List<Any>? = null,
    public val networkInterceptors: List<Any>? = null,
)
