/*
 * Persists the last location time as a Long under a fixed group and key in PreferenceStore.
 */
package location

import locationpreferences.LocationTimeSource
import preferences.PreferenceStore

internal class LocationTimeStore(
    private val _prefs: PreferenceStore
) : LocationTimeSource {

    override fun getLastLocationTime(): Long {
        // When the key is absent, the default is -10 * 60 * 1000 = -600000 ms. The !! throws if
        // the store returns null.
        return _prefs.getLong(
            "OneSignal",
            "OS_LAST_LOCATION_TIME",
            -10 * 60 * 1000L
        )!!
    }

    override fun setLastLocationTime(time: Long) {
        _prefs.saveLong(
            "OneSignal",
            "OS_LAST_LOCATION_TIME",
            time
        )
    }
}
