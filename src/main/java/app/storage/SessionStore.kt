package app.storage

import android.content.Context
import java.util.UUID

/** This installation's id as consumption reports carry it (device_id): made once, then kept. */
class SessionStore(context: Context) {
    private val prefs = context.getSharedPreferences("report_session", Context.MODE_PRIVATE)

    @Synchronized
    fun sessionId(): String = prefs.getString(KEY, null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY, it).apply() }

    private companion object {
        const val KEY = "device_id"
    }
}
