/*
 * Starts a NativeBridge once: it sets started, runs onStart, then delivers and clears the
 * envelopes queued before start; later calls do nothing.
 */
package app.webbridge

internal class BridgeFlushAction(val bridge: NativeBridge) : () -> Unit {

  override fun invoke() {
    if(!bridge.started) {
      bridge.started = true;
      bridge.onStart();
      for(e in bridge.queue) {
        bridge.dispatch(e);
      }
      bridge.queue.clear()
    }
  }
}
