/*
 * Reads and writes an OpenPushNotification event as a JSON object with two optional string keys,
 * linked_item_id and linked_item_type. Both may be missing or null, so fromJson never throws for
 * absent fields, and unknown keys are skipped.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AmplitudeEvent_OpenPushNotificationJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEvent.OpenPushNotification>() {
    private val options: JsonReader.Options = JsonReader.Options.of("linked_item_id", "linked_item_type")
    /**
     * One nullable String adapter serves both fields, since neither is required.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "linkedItemId")

    override fun fromJson(reader: JsonReader): AmplitudeEvent.OpenPushNotification {
        var linkedItemId: String? = null
        var linkedItemType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> linkedItemId = nullableStringAdapter.fromJson(reader)
                1 -> linkedItemType = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {} yields an event with both fields null; {"linked_item_id":"7","extra":true}
        // yields linkedItemId "7" and a null type.
        return AmplitudeEvent.OpenPushNotification(
            linkedItemId = linkedItemId,
            linkedItemType = linkedItemType
        )
    }

    /**
     * A null event throws rather than being written; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.OpenPushNotification?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()

            writer.name("linked_item_id")
            nullableStringAdapter.toJson(writer, value_.linkedItemId)

            writer.name("linked_item_type")
            nullableStringAdapter.toJson(writer, value_.linkedItemType)

            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(AmplitudeEvent.OpenPushNotification)"
}
