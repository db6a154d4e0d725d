/*
 * Reads and writes AmplitudeEvent.UpdateProfile as a JSON object whose single key, profile_type,
 * is required. fromJson ignores every other key and fails when profile_type is null or absent.
 * toJson writes only that key.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

/**
 * Moshi adapter for [AmplitudeEvent.UpdateProfile].
 */
public class AmplitudeEvent_UpdateProfileJsonAdapter (moshi: Moshi): JsonAdapter<AmplitudeEvent.UpdateProfile>() {
    private val options: JsonReader.Options = JsonReader.Options.of("profile_type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "profileType")

    /**
     * 50 equals the length of the result: 21 for the prefix, 28 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("AmplitudeEvent.UpdateProfile").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AmplitudeEvent.UpdateProfile {
        var profileType: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null fails at once; a repeated profile_type keeps the last value read.
                0 -> profileType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileType", "profile_type", reader)
            }
        }
        reader.endObject()
        // Reaching this point without any profile_type key, as with an empty object, throws from
        // missingProperty.
        return AmplitudeEvent.UpdateProfile(
            profileType = profileType ?: throw Util.missingProperty("profileType", "profile_type", reader),
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AmplitudeEvent.UpdateProfile?) {
        // Null is refused; callers that need null output wrap this adapter with nullSafe().
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("profile_type")
        stringAdapter.toJson(writer, value.profileType)
        writer.endObject()
    }
}
