/*
 * Reads and writes an OpenTab event as a JSON object with one required string key, type. A missing
 * or null type makes fromJson throw, other keys are skipped, and toJson writes only that key.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmplitudeEvent_OpenTabJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEvent.OpenTab>() {
    /**
     * With a single option, selectName returns 0 for "type" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): AmplitudeEvent.OpenTab {
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"type":"home","x":1} yields OpenTab("home"); {} throws missingProperty for
        // type.
        return AmplitudeEvent.OpenTab(type ?: throw Util.missingProperty("type", "type", reader))
    }

    /**
     * A null event throws; wrap with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.OpenTab?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("type")
            stringAdapter.toJson(writer, value_.type)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(AmplitudeEvent.OpenTab)"
}
