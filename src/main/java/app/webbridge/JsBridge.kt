/*
 * Entry point that script in the WebView calls with a JSON string. The string is parsed into an
 * envelope and passed to onEnvelope, and JSON that NativeBridgeEnvelope.parse rejects is ignored.
 */
package app.webbridge

import android.webkit.JavascriptInterface
import app.bridge.json.NativeBridgeJson
import com.telnetro.nativebridge.message.NativeBridgeEnvelope
import com.fasterxml.jackson.databind.node.ObjectNode

class JsBridge(
  val onEnvelope: (NativeBridgeEnvelope)->Unit,
) {
  @JavascriptInterface
  fun handleMessage(json: String) {
    val parser = NativeBridgeJson.jsonFactory.createParser(json)
    parser.codec = NativeBridgeJson.objectMapper
    val tree = parser.readValueAsTree<ObjectNode>()
    val env = NativeBridgeEnvelope.parse(tree)
    if(env!=null) {
      onEnvelope.invoke(env)
    }
  }
}
