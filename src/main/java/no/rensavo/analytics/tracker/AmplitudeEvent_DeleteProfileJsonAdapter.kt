/*
 * Serializes DeleteProfile events to a JSON object with one required key, profile_type, and parses
 * them back. Parsing matches names through the options table and ignores unknown keys. It throws
 * if the value is null or missing: a null is caught mid-read, and a missing key after the object
 * ends.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmplitudeEvent_DeleteProfileJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEvent.DeleteProfile>() {
    /**
     * Returns index 0 for profile_type; every other name yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profile_type")

    private val profileTypeAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "profileType"
    )

    override fun fromJson(reader: JsonReader): AmplitudeEvent.DeleteProfile? {
        var profileType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    profileType = profileTypeAdapter.fromJson(reader)
                    // Rejects an explicit null, so the event's non-null profileType is never
                    // handed one.
                    if (profileType == null) {
                        throw Util.unexpectedNull(
                            "profileType",
                            "profile_type",
                            reader
                        )
                    }
                }
                -1 -> {
                    // Both the name and the value must be skipped, because an unmatched name stays
                    // unread after selectName.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With no profile_type key, for example {"other":1}, the loop ends with profileType still
        // null and this throws.
        return if (profileType == null) {
            throw Util.missingProperty(
                "profileType",
                "profile_type",
                reader
            )
        } else {
            AmplitudeEvent.DeleteProfile(profileType = profileType)
        }
    }

    /**
     * The output key must stay profile_type to match the options table, or written events would
     * not read back.
     */
    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.DeleteProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile_type")
        profileTypeAdapter.toJson(writer, value_.profileType)
        writer.endObject()
    }

    override fun toString(): String {
        // 50 characters: 21 for the prefix, 15 for "AmplitudeEvent.", 13 for "DeleteProfile" and 1
        // for the closing parenthesis.
        val sb: StringBuilder = StringBuilder(50)

        sb.append(
            "GeneratedJsonAdapter(AmplitudeEvent.DeleteProfile)"
        )
        val result = sb.toString()
        return result
    }
}
