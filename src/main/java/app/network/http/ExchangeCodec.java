/*
 * Contract for carrying one HTTP exchange over a connection. It writes request headers and body,
 * flushes and finishes the request, then reads the response headers, reported length and body
 * source; cancel aborts the exchange.
 */
package app.network.http;

import okhttp3.Request;
import okhttp3.Response;
import okio.Source;
import okio.Sink;

import java.io.IOException;

public interface ExchangeCodec {
    void cancel();

    okhttp3.internal.connection.RealConnection connection();

    void writeRequestHeaders(Request request) throws IOException;

    Sink createRequestBody(Request request, long contentLength) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    Response.a_2 readResponseHeaders(boolean expectContinue) throws IOException;

    long reportedContentLength(Response response) throws IOException;

    Source openResponseBody(Response response) throws IOException;
}
