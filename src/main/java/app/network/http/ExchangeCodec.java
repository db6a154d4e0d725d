package app.network.http;

import Mi.C_2;
import Mi.G_2;
import Yi.A_2;
import Yi.y_2;

import java.io.IOException;

/**
 * The request and response steps may throw IOException. cancel and connection do not declare it.
 */
public interface ExchangeCodec {
    void cancel();

    Qi.g_2 connection();

    void writeRequestHeaders(C_2 request) throws IOException;

    y_2 createRequestBody(C_2 request, long contentLength) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    G_2.a_2 readResponseHeaders(boolean expectContinue) throws IOException;

    long reportedContentLength(G_2 response) throws IOException;

    A_2 openResponseBody(G_2 response) throws IOException;
}
