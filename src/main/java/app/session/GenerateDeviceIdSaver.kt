/*
 * DataStore edit block that writes the given device id under the session store's device_id key.
 */
package app.session

import androidx.datastore.preferences.core.MutablePreferences

class GenerateDeviceIdSaver(
    private val deviceId: String
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(editor: MutablePreferences) {
        editor[PrefsSessionStore.deviceIdKey] = deviceId
    }
}
