/*
 * OkHttp interceptor that strips one trailing slash from the full request URL before passing the
 * request on.
 */
package app.network;

import kotlin.text.StringsKt;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class PathJoiningInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // removeSuffix drops at most one slash, and only at the very end. So a URL ending in
        // users/ is sent ending in users, while a URL with a query after the path keeps its slash.
        String path = StringsKt.removeSuffix(request.url().toString(), "/");
        Request.Builder req = request.newBuilder();
        req.url(path);
        return chain.proceed(req.build());
    }
}
