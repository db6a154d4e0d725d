package be.pellatix.tracking

import com.google.android.gms.tagmanager.CustomVariableProvider

import androidx.annotation.Keep

import velvotor.toJsonElement

/**
 * [CustomVariableProvider] that creates a JSON-encoded object which contains all values from the specified [data].
 */
@Keep
open class SerialisedObjectEventsTransmitter : CustomVariableProvider {
    /**
     * Keeps keys and values, unlike the array variant, so the map is serialised as one JSON
     * object.
     */
    override fun getValue(data: Map<String, Any?>): String {
        return data.toJsonElement().toString()
    }
}
