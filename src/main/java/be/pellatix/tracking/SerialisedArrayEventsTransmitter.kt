package be.pellatix.tracking

import com.google.android.gms.tagmanager.CustomVariableProvider

import androidx.annotation.Keep


import velvotor.toJsonElement

/**
 * [CustomVariableProvider] that creates a JSON-encoded array which contains all values from the specified [data].
 */
@Keep
open class SerialisedArrayEventsTransmitter : CustomVariableProvider {
    /**
     * Produces a JSON array of values only; keys are dropped, so consumers read entries by
     * position.
     */
    override fun getValue(data: Map<String, Any?>): String {
        // Element order follows the key sequence returned by sorted(), not necessarily the map's own
        // order.
        return data.keys.sorted().map { key ->
            data[key].toJsonElement()
        }.toJsonElement().toString()
    }
}
