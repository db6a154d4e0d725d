package app.network.http;

import Mi.H_2;
import Mi.y_2;
import Yi.u_2;

public final class RealResponseBody extends H_2 {
    public final String contentType;
    public final long contentLength;
    public final u_2 source;

    public RealResponseBody(
            String contentType, long contentLength, u_2 source) {
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.source = source;
    }

    @Override public final long b() {
        return contentLength;
    }

    @Override public final y_2 f() {
        // Without a content type this gives null. Otherwise the string is parsed again on each
        // call.
        return contentType != null ? y_2.a_2.b(contentType) : null;
    }

    @Override public final Yi.h_2 h() {
        return source;
    }
}
