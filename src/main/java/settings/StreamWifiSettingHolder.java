/*
 * Keeps one SessionPlaybackHolder in the final setting field, given at construction.
 */
package settings;

import app.playback2.SessionPlaybackHolder;

public final class StreamWifiSettingHolder {
    public final SessionPlaybackHolder setting;

    public StreamWifiSettingHolder(SessionPlaybackHolder sessionPlaybackHolder) {
        this.setting = sessionPlaybackHolder;
    }
}
