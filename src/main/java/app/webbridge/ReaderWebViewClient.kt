package app.webbridge

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat

class ReaderWebViewClient(
  private val assetLoader: WebViewAssetLoader,
  private val requestHandler: ResourceRequestHandler
) : WebViewClientCompat() {

  var renderProcessGoneCallback: (() -> Unit)? = null;

  override fun shouldOverrideUrlLoading(
    view: WebView,
    request: WebResourceRequest
  ): Boolean {
    // Returning true stops the WebView loading the URL itself, so page navigation is allowed only
    // for blob: and data: URLs.
    return request.url.scheme != "blob" && request.url.scheme != "data"
  }

  /**
   * Older overload with the same rule; a null URL is left to the WebView.
   */
  override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
    return if (url != null) {
      !url.startsWith("blob:") && !url.startsWith("data:")
    } else {
      false
    }
  }

  override fun onRenderProcessGone(
    view: WebView?,
    detail: RenderProcessGoneDetail?
  ): Boolean {
    // Returning true keeps the app process alive after the renderer dies; without a callback the
    // default handling applies.
    val cb = renderProcessGoneCallback;
    return if (cb != null) {
      cb()
      true
    } else {
      super.onRenderProcessGone(view, detail)
    }
  }

  override fun shouldInterceptRequest(
    view: WebView?,
    request: WebResourceRequest?
  ): WebResourceResponse? {
    // With no request, the WebView fetches the resource normally.
    if(request==null) {
      return null
    }
    val uri = request.url
    // The first matcher whose scheme, authority and path prefix fit the request handles it.
    var h1: WebResourceResponse? = null
    for (matcher in assetLoader.a) {
      val matchingScheme = (uri.scheme == "http");
      val prefix = when (matchingScheme) {
        true -> {
          null
        };
        false -> {
          if (uri.scheme == "http" || uri.scheme == "https") {
            if (uri.authority == matcher.a) {
              if (uri.path!!.startsWith(matcher.b)) {
                matcher.b
              } else {
                null
              }
            } else {
              null
            }
          } else {
            null
          }
        }
      }
      if (prefix != null) {
        // Only the first occurrence of the prefix is removed, so the handler gets the rest of the
        // path.
        h1 = matcher.c.handle(uri.path!!.replaceFirst(prefix, ""))
        break
      }
    }
    // An asset loader response wins; only unmatched requests reach the internal host.
    if (h1 != null) {
      return h1
    }
    try {
      val url = request.url;
      // Other hosts get null, so the WebView loads them itself.
      if(url.host == "appinternal.reader.example") {
        return requestHandler.handleRequest(request)
      } else {
        return null
      }
    } catch(n: BridgeException) {
      if(n is UnsupportedMethodException) {
        return WebResourceResponse("text/plain", "utf-8", 405, "Method Not Allowed", null, null)
      } else if (n is InvalidRequestException) {
        return WebResourceResponse("text/plain", "utf-8", 400, "Bad request", null, null)
      } else {
        return WebResourceResponse("text/plain", "utf-8", 400, "Bad request", null, null)
      }
    } catch(e: Exception) {
      return WebResourceResponse("text/plain", "utf-8", 500, e.message ?: "Internal Error", null, null);
    }
  }
}
