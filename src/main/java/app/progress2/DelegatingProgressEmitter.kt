/*
 * Adapts a DismissCallback to RefreshCallback, forwarding each refresh as a dismiss.
 */
package app.progress2

import app.callbacks.DismissCallback
import app.callbacks.RefreshCallback

public class DelegatingProgressEmitter(private val emitter: DismissCallback) : RefreshCallback {

    public override fun onRefresh() {
        emitter.onDismiss()
    }
}
