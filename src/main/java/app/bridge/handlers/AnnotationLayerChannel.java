/*
 * A bridge channel tagged ANNOTATION_LAYER that owns a map of mouse event listeners keyed by
 * integer id, created empty with each instance.
 */
package app.bridge.handlers;

import com.telnetro.nativebridge.message.NativeBridgeChannelId;

import java.util.HashMap;

public final class AnnotationLayerChannel extends BridgeChannel {
    public final HashMap<Integer, MouseEventListener> mouseEventListeners;
    public final NativeBridgeChannelId channelId = NativeBridgeChannelId.ANNOTATION_LAYER;

    public AnnotationLayerChannel() {
        super();
        this.mouseEventListeners = new HashMap<>();
    }
}
