/*
 * Wraps a single SessionPlaybackHolder, fixed at construction, in the setting field.
 */
package settings;

import app.playback2.SessionPlaybackHolder;

public final class DownloadWifiSettingHolder {
    public final SessionPlaybackHolder setting;

    public DownloadWifiSettingHolder(SessionPlaybackHolder sessionPlaybackHolder) {
        this.setting = sessionPlaybackHolder;
    }
}
