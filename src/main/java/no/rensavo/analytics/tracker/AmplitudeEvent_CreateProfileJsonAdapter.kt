/*
 * Converts CreateProfile events to and from a one-key JSON object whose profile_type string is
 * required. Reading accepts keys in any position and drops unrecognized ones. It fails if the
 * profile type is null or never appears. Writing always emits exactly that key.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmplitudeEvent_CreateProfileJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEvent.CreateProfile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profile_type")

    /**
     * Looked up once when this adapter is constructed. Non-null typing alone does not stop a null
     * from being read, which is why fromJson checks the result.
     */
    private val profileTypeAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "profileType"
    )

    override fun fromJson(reader: JsonReader): AmplitudeEvent.CreateProfile? {
        var profileType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    profileType = profileTypeAdapter.fromJson(reader)
                    // A null value present in the input fails immediately, and the error carries
                    // both the Kotlin name profileType and the JSON name profile_type.
                    if (profileType == null) {
                        throw Util.unexpectedNull(
                            "profileType",
                            "profile_type",
                            reader
                        )
                    }
                }
                -1 -> {
                    // Extra keys are skipped, arrays included, so {"profile_type":"kid","x":[1,2]}
                    // leaves profileType as "kid".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so an absent key is reported once the whole object has
        // been consumed.
        return if (profileType == null) {
            throw Util.missingProperty(
                "profileType",
                "profile_type",
                reader
            )
        } else {
            AmplitudeEvent.CreateProfile(profileType = profileType)
        }
    }

    /**
     * Throws NullPointerException for a null event; otherwise writes an object holding only
     * profile_type.
     */
    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.CreateProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile_type")
        profileTypeAdapter.toJson(writer, value_.profileType)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 50 equals the length of the label below, so no resize occurs.
        val sb: StringBuilder = StringBuilder(50)

        sb.append(
            "GeneratedJsonAdapter(AmplitudeEvent.CreateProfile)"
        )
        val result = sb.toString()
        return result
    }
}
