/*
 * Holds one SessionPlaybackHolder as setting, set once in the constructor and never replaced.
 */
package settings;

import app.playback2.SessionPlaybackHolder;

public final class NotificationWifiSettingHolder {
    public final SessionPlaybackHolder setting;

    public NotificationWifiSettingHolder(SessionPlaybackHolder sessionPlaybackHolder) {
        this.setting = sessionPlaybackHolder;
    }
}
