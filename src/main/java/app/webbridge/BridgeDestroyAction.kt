/*
 * Tears down a NativeBridge by marking it destroyed, dropping queued envelopes, cancelling pending
 * responses, detaching the notification callback and destroying each channel.
 */
package app.webbridge

internal class BridgeDestroyAction(val bridge: NativeBridge) : () -> Unit {

  override fun invoke() {
    bridge.destroyed = true;
    bridge.queue.clear()
    bridge.pendingResponses.values.forEach { it.cancel() }
    bridge.pendingResponses.clear()
    bridge.onNotification = null;
    for(ch in bridge.config.channels) {
      ch.destroy();
    }
  }
}
