package app.drm;

import D0.b_2;

import y0.E_2;

public final class DeviceQuirks implements b_2 {

    public static final boolean isFireTvStick;

    static {

        // Set once at class load: true only when E_2.c equals the first string and E_2.d one of
        // the two listed values.
        boolean isAffected;
        if ("Amazon".equals(E_2.c)) {

            final String model = E_2.d;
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
