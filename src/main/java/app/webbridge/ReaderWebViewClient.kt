/*
 * WebViewClient for the reader. It keeps navigation inside the page and reports a crashed renderer
 * through a callback. It answers resource requests from the asset loader or, for one internal
 * host, from the ResourceRequestHandler, and turns that handler's exceptions into HTTP error
 * responses.
 */
package app.webbridge

import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat

internal class ReaderWebViewClient(
  private val assetLoader: WebViewAssetLoader,
  private val requestHandler: ResourceRequestHandler
) : WebViewClientCompat() {

  var renderProcessGoneCallback: (() -> Unit)? = null;

  override fun shouldOverrideUrlLoading(
    view: WebView,
    request: WebResourceRequest
  ): Boolean {
    // Returning true blocks the navigation, so only blob and data URLs load in the view.
    return request.url.scheme != "blob" && request.url.scheme != "data"
  }

  /**
   * Older string overload with the same rule; a null URL is not blocked.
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
    val cb = renderProcessGoneCallback;
    // Returning true reports the crash as handled; without a callback the default handling
    // applies.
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
    if(request==null) {
      return null
    }
    val uri = request.url
    // The asset loader's first path handler whose scheme (https, or http when allowed), authority
    // and path prefix fit the request handles it, with the prefix removed from the path.
    val h1: WebResourceResponse? = assetLoader.shouldInterceptRequest(uri)
    if (h1 != null) {
      return h1
    }
    // Failures in the request handler become responses: UnsupportedMethodException gives 405, any
    // other bridge exception gives 400, and any other exception gives 500.
    try {
      val url = request.url;
      // Requests to other hosts return null, so the WebView loads them itself.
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
      return WebResourceResponse("text/plain", "utf-8", 500, "Internal Error", null, null);
    }
  }
}
