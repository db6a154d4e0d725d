/*
 * Reads and writes ChangeProfile events as a JSON object with a single required string,
 * profile_type. fromJson walks the object, accepts only that key, skips any others and builds the
 * event once the object is closed; toJson writes the one key back.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmplitudeEvent_ChangeProfileJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEvent.ChangeProfile>() {
    /**
     * A one-name table, so selectName returns 0 for profile_type and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("profile_type")

    private val profileTypeAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "profileType"
    )

    override fun fromJson(reader: JsonReader): AmplitudeEvent.ChangeProfile? {
        var profileType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                0 -> {
                    profileType = profileTypeAdapter.fromJson(reader)
                    // {"profile_type":null} fails here, whereas {} gets through the loop and fails
                    // at the missingProperty check instead.
                    if (profileType == null) {
                        throw Util.unexpectedNull(
                            "profileType",
                            "profile_type",
                            reader
                        )
                    }
                }
                -1 -> {
                    // selectName does not consume an unmatched name, hence the explicit skipName
                    // before skipValue.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If profile_type occurs twice, the later value is kept, since each read overwrites the
        // local.
        return if (profileType == null) {
            throw Util.missingProperty(
                "profileType",
                "profile_type",
                reader
            )
        } else {
            AmplitudeEvent.ChangeProfile(profileType = profileType)
        }
    }

    /**
     * A null event throws instead of producing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.ChangeProfile?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("profile_type")
        profileTypeAdapter.toJson(writer, value_.profileType)
        writer.endObject()
    }

    override fun toString(): String {
        // 50 is the label's length: a 21-character prefix, 15 for "AmplitudeEvent.", 13 for
        // "ChangeProfile" and 1 for the closing parenthesis.
        val sb: StringBuilder = StringBuilder(50)

        sb.append(
            "GeneratedJsonAdapter(AmplitudeEvent.ChangeProfile)"
        )
        val result = sb.toString()
        return result
    }
}
