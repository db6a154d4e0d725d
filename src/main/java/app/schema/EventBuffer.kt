/*
 * Adapts one untyped source object to EventStore and BufferedEvents by casting it on each call.
 * getSchema reads it as a map from ContextType to PropertyDescriptor. clear and takeBatch read it
 * as an EventLog, and eventsFrom reads it as a List. The no-argument constructor supplies an empty
 * map.
 */
package app.schema

import eventlog.EventLog
import event.EventRecord
import util.ThemeReaderCoroutine
import storage.EventStore
import storage.copyProperties
import app.manifest.ContextType
import app.manifest.ManifestException
import app.manifest.PropertyDescriptor
import buffer.BufferedEvents

class EventBuffer(val source: Any) : EventStore, BufferedEvents {

    constructor() : this(LinkedHashMap<ContextType, PropertyDescriptor>())

    @Throws(ManifestException::class)
    fun getSchema(ref: ContextType): PropertyDescriptor {
        val descriptor = (source as LinkedHashMap<ContextType, PropertyDescriptor>)[ref]

        // Both a missing entry and one whose baseRef is set throw, so only descriptors without a
        // base reference are returned.
        return if (descriptor == null) {
            throw ManifestException("Schema not found: $ref")
        } else if (descriptor.baseRef != null) {
            throw ManifestException("Schema ref chain not supported: $ref")
        } else descriptor
    }


    override suspend fun clear() {
        val eventLog = this.source as EventLog
        synchronized(eventLog.lock) { eventLog.events.clear() }
    }

    override fun eventsFrom(offset: Long): List<*>? {
        // Any non-negative offset returns the whole source list, while a negative one returns an
        // empty list.
        return if (offset >= 0) source as List<*> else emptyList<Any>()
    }

    override fun offsetOf(index: Int): Long {
        ThemeReaderCoroutine.check(index == 0)
        return 0L
    }

    override fun position(offset: Long): Int {
        // Negative offsets map to position 0 and all others to -1.
        return if (offset < 0) 0 else -1
    }

    // Folds the "$set" properties of every event in the first batch into its first event.
    override suspend fun takeBatch(): EventRecord? {

        val batch = (source as EventLog).events()
        if (batch.isEmpty() || batch[0].isEmpty()) return null

        var merged = batch[0]
        // Starts from a copy of the first event's $set map, and later events' entries overwrite
        // matching keys, so {a=1} then {a=2} gives a=2.
        val params = (merged[0].properties!!["\$set"] as MutableMap<String, Any?>).copyProperties()

        for (i in 1..<merged.size) {
            params.putAll((merged[i].properties!!["\$set"] as MutableMap<String, Any?>).copyProperties())
        }


        merged[0].properties!!["\$set"] = params

        return merged[0]
    }


    override fun version(): Int {
        return 1
    }

}
