/*
 * A bridge channel tagged NATIVE_AUDIO_PLAYER holding one player adapter, null until setDelegate
 * assigns it.
 */
package app.bridge.handlers;

import com.telnetro.nativebridge.message.NativeBridgeChannelId;

import nativeaudio.NativeAudioPlayerAdapter;

public final class NativeAudioPlayerChannel extends BridgeChannel {
    public NativeAudioPlayerAdapter player;
    public final NativeBridgeChannelId channelId = NativeBridgeChannelId.NATIVE_AUDIO_PLAYER;

    /** The player under the name the engine sets it by. */
    public NativeAudioPlayerAdapter getDelegate() { return player; }
    /**
     * Replaces the player outright and accepts null; the old adapter is not closed here.
     */
    public void setDelegate(NativeAudioPlayerAdapter delegate) { this.player = delegate; }
}
