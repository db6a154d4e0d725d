/*
 * Maps JSON objects with optional "user_id" and "msisdn" keys to VerificationCodeRequestDto and
 * back. fromJson reads the keys into locals and records which ones it saw in a bit mask. When both
 * keys appear it calls the primary constructor. Otherwise it calls Kotlin's synthetic
 * default-argument constructor, which it finds by reflection once and keeps in cachedConstructor.
 * toJson writes both keys every time.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi JsonAdapter used to parse/serialize json specifically into [VerificationCodeRequestDto].
 */
class VerificationCodeRequestDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerificationCodeRequestDto>() {
    /**
     * The order of keys here sets the indexes that selectName returns: 0 for user_id and 1 for
     * msisdn, matching the branches in fromJson.
     */
    @JvmField
    val fieldOptions: JsonReader.Options = JsonReader.Options.of("user_id", "msisdn")

    @JvmField
    val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java, emptySet(), "userId"
    )

    @Volatile
    @JvmField
    var cachedConstructor: Constructor<VerificationCodeRequestDto>? = null

    override fun fromJson(reader: JsonReader): VerificationCodeRequestDto {
        reader.beginObject()
        var userId: String? = null
        var msisdn: String? = null
        // Starts with every bit set. Bit 0 stands for userId and bit 1 for msisdn, and a bit stays
        // set while its key is missing.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(fieldOptions)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    // field present
                    mask = (mask and 1.inv())
                }

                1 -> {
                    msisdn = stringAdapter.fromJson(reader)
                    // field present
                    mask = (mask and 2.inv())
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were read. With only user_id present
        // the mask is -2, and because bit 1 is still set, the default-argument constructor gives
        // msisdn its declared default.
        if (mask == -4) {
            return VerificationCodeRequestDto(userId, msisdn)
        } else {
            var localConstructor = cachedConstructor
            if (localConstructor == null) {
                // These are the parameter types of the synthetic constructor: the two fields, the
                // int mask, and the marker type that sets it apart from the primary constructor.
                val constructorParams = arrayOf<Class<*>>(
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                localConstructor = VerificationCodeRequestDto::class.java.getDeclaredConstructor(
                    *constructorParams
                )
                // Concurrent calls may each do the lookup, but every lookup returns the same
                // constructor, so whichever write lands last stores an equal value.
                cachedConstructor = localConstructor
            }
            // The trailing null fills the marker parameter.
            return localConstructor.newInstance(userId, msisdn, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: VerificationCodeRequestDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user_id")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("msisdn")
        stringAdapter.toJson(writer, value_.msisdn)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(VerificationCodeRequestDto)"
    }
}
