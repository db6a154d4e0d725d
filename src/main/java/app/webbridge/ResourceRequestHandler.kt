package app.webbridge

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import app.reader4.SessionRegistry
import app.reader4.SourceId
import resource.ByteRange as ByteRange2
import resource.ResourceMetadata
import com.telnetro.core.io.ResourceRequestOptions

/**
 * Serves WebView requests for provider resources. Only GET and HEAD are accepted; other methods,
 * unparseable URLs and unknown provider ids throw.
 */
internal class ResourceRequestHandler(val providerHost: SessionRegistry) {

    companion object {

        private fun buildResponseHeaders(metadata: ResourceMetadata, fileName: String, requestRange: ByteRange2?, requestOptions: ResourceRequestOptions): LinkedHashMap<String, String> {
            val headers = linkedMapOf(
                "Cache-Control" to "no-store"
            )

            // A missing acceptRanges value is treated like false and advertised as "none".
            val acceptRanges = metadata.acceptRanges == true
            headers["Accept-Ranges"] = if (acceptRanges) { "bytes" } else { "none" }

            // When the metadata has no type, the text after the last dot picks one, so
            // "ch1/page.xhtml" is looked up as "xhtml".
            val contentType = metadata.contentType ?: MimeTypes.byExtension[fileName.split(".").last()]
            if (contentType != null) {
                headers["Content-Type"] = contentType
            }

            // Content-Length is the length of the requested range, or of the whole
            // resource when no bounded range was requested.
            val requestedRange = requestRange?.end?.minus(requestRange.start)
                ?: metadata.contentLength

            if (requestedRange != null) {
                headers["Content-Length"] = requestedRange.toString()
            }

            // The value has the form "bytes {start}-{end}/{total_length_of_file}",
            // with "*" as the total length when it is unknown.
            val contentRange = requestOptions.range?.let {
                // We need an end, either from the request itself, or from the metadata.
                // If neither is known, there is no content range.
                val end = it.end ?: metadata.contentLength ?: return@let null
                return@let "bytes ${it.start}-${end-1}/${metadata.contentLength?.toString() ?: "*"}"
            }

            if (contentRange != null) {
                headers["X-Telnetro-Content-Range"] = contentRange
            }

            return headers
        }

        /**
         * Reads the byte range from the X-Telnetro-Range header and returns null when it is
         * absent. The end is made exclusive, so "bytes=10-19" gives start 10 and end 20.
         */
        private fun parseRange(request: WebResourceRequest): ByteRange2? {
            val rangeValue = request.requestHeaders["X-Telnetro-Range"] ?: return null
            if (!rangeValue.startsWith("bytes")) {
                throw InvalidRequestException("The request does not contain the correct data")
            }
            val range = rangeValue
                .removePrefix("bytes=")
                .split("-")
            val start = range.first().toLong()
            // The +1 is undone in buildResponseHeaders, which prints end-1. The example range then
            // yields Content-Length 10 and "bytes 10-19/…".
            val end = range.last().toLongOrNull()?.plus(1)

            return ByteRange2(
                start = start,
                end = end
            )
        }

        private fun parseAcceptTypes(request: WebResourceRequest): ArrayList<String>? {
            // Null when the request has no Accept header.
            return request.requestHeaders["Accept"]?.split(",")?.map { it.trim() } as? ArrayList<String>?
        }
    }

    fun handleRequest(request: WebResourceRequest): WebResourceResponse {
        val isForwardedMethod = request.method == "GET" || request.method == "HEAD"
        if (isForwardedMethod) {
            val url = request.url
            val internalUrlPair = ProviderUrl.ProviderUrlParser.parse(url) ?: throw InvalidRequestException("Invalid URL ${request.url}")

            val range = parseRange(request)
            val options = ResourceRequestOptions(
                parseAcceptTypes(request),
                range
            )

            val providers = providerHost.resourceProviders

            val provider = providers[SourceId.ResourceProviderId(internalUrlPair.resourceProviderId)] ?: throw ProviderNotFoundException()

            // GET fetches the resource itself, HEAD only fetches its metadata.
            when (request.method) {
                "GET" -> {
                    val resource = provider.fetch(internalUrlPair.resourceUrl, options)
                    val headers = buildResponseHeaders(
                        metadata = resource.metadata,
                        fileName = internalUrlPair.resourceUrl,
                        requestRange = range,
                        requestOptions = options
                    )
                    // The status is always 200, even for a ranged request. The served range is
                    // reported only through X-Telnetro-Content-Range. MIME type and encoding are
                    // passed as null because Content-Type travels in the headers.
                    return WebResourceResponse(null, null, 200, "OK", headers, resource.asInputStream())
                }
                else -> {
                    // HEAD sends equivalent options but returns no body.
                    val resource = provider.fetchMetadata(internalUrlPair.resourceUrl, ResourceRequestOptions(parseAcceptTypes(request), range))
                    val headers = buildResponseHeaders(
                        metadata = resource,
                        fileName = internalUrlPair.resourceUrl,
                        requestRange = range,
                        requestOptions = options
                    )
                    return WebResourceResponse(null, null, 200, "OK", headers, null)
                }
            }

        } else {
            throw UnsupportedMethodException("Method was not either get or head")
        }
    }
}
