package app.drm;

import androidx.media3.decoder.CryptoConfig;

import androidx.media3.common.util.Util;

public final class DeviceQuirks implements CryptoConfig {

    public static final boolean isFireTvStick;

    static {

        // Set once at class load: true only when Util.MANUFACTURER equals the first string and Util.MODEL one of
        // the two listed values.
        boolean isAffected;
        if ("Amazon".equals(Util.MANUFACTURER)) {

            final String model = Util.MODEL;
            if ("AFTM".equals(model) || "AFTB".equals(model)) {

                isAffected = true;
            } else {

                isAffected = false;
            }
        } else {

            isAffected = false;
        }

        isFireTvStick = isAffected;
    }
}
