package app.validation

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Accepts the values a downloader can fetch: http and https URLs. */
class UrlValidator<T : CharSequence> {
    fun isValid(value: T): Boolean = value.toString().toHttpUrlOrNull() != null
}
