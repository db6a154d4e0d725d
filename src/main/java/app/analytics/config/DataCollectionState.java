/*
 * Decides once, in the constructor, whether data collection is enabled, and keeps the answer in a
 * final field. It first looks for a stored boolean in device-protected SharedPreferences named
 * with the persistence key, then in the app manifest meta-data, and otherwise uses true. The
 * callback is only stored.
 */
package app.analytics.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import l7.c_2;

/**
 * Manages the data collection state of a Firebase App instance.
 */
public final class DataCollectionState {
  public final c_2 callback;
  public final boolean isDataCollectionEnabled;

  public DataCollectionState(Context context, String persistenceKey, c_2 callback) {
    // Device-protected storage can be read before the user first unlocks the device, so this
    // lookup also works during direct boot; both the preferences and the package lookup go through
    // this context.
    final Context deviceContext = context.createDeviceProtectedStorageContext();
    final SharedPreferences sharedPrefs =
        deviceContext.getSharedPreferences(
            "com.google.firebase.common.prefs:" + persistenceKey,
            Context.MODE_PRIVATE);
    this.callback = callback;

    boolean enabled = true;
    // contains separates an absent key from a stored false, so only a missing key falls through to
    // the manifest.
    if (sharedPrefs.contains("firebase_data_collection_default_enabled")) {
      enabled = sharedPrefs.getBoolean("firebase_data_collection_default_enabled", true);
    } else {
      // No shared pref set, fall back to the manifest setting.
      try {
        PackageManager pm = deviceContext.getPackageManager();

        if (pm != null) {
          // If the package is not found, the exception is swallowed and enabled stays true; a
          // missing metaData bundle or key also leaves it true.
          ApplicationInfo applicationInfo =
              pm.getApplicationInfo(deviceContext.getPackageName(), PackageManager.GET_META_DATA);

          if (applicationInfo != null
              && applicationInfo.metaData != null
              && applicationInfo.metaData.containsKey(
                  "firebase_data_collection_default_enabled")) {
            enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
          }
        }
      } catch (PackageManager.NameNotFoundException unused) {
      }
    }

    // No manifest setting specified, fall back to the global default value.
    this.isDataCollectionEnabled = enabled;
  }
}
