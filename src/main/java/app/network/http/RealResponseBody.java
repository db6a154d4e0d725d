/*
 * Response body backed by a buffered source that is already open, with a fixed content length.
 */
package app.network.http;

import okhttp3.ResponseBody;
import okhttp3.MediaType;
import okio.RealBufferedSource;

public final class RealResponseBody extends ResponseBody {
    public final String contentType;
    public final long contentLength;
    public final RealBufferedSource source;

    public RealResponseBody(
            String contentType, long contentLength, RealBufferedSource source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override public final long b() {
        return contentLength;
    }

    @Override public final MediaType f() {
        // A null content type yields null; otherwise the string is parsed again on every call,
        // since nothing caches the result.
        return contentType != null ? MediaType.a_2.b(contentType) : null;
    }

    @Override public final okio.BufferedSource h() {
        return source;
    }
}
