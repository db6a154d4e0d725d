/*
 * Builds an Android LocaleConfig, which reads the app's declared supported locales, for the given
 * context.
 */
package app.settings.presentation;

import android.app.LocaleConfig;
import android.content.Context;

public final class LocaleConfigs {
    public static LocaleConfig createLocaleConfig(Context context) {
        return new LocaleConfig(context);
    }
}
