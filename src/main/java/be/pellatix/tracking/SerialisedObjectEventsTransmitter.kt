package be.pellatix.tracking

import events.ValueSerialiser

import androidx.annotation.Keep

import velvotor.toJsonElement

/**
 * [ValueSerialiser] that creates a JSON-encoded object which contains all values from the specified [data].
 */
@Keep
open class SerialisedObjectEventsTransmitter : ValueSerialiser {
    /**
     * Keeps keys and values, unlike the array variant, so the map is serialised as one JSON
     * object.
     */
    override fun getValue(data: Map<String, Any?>): String {
        return data.toJsonElement().toString()
    }
}
