/*
 * Converts a JSON object with one "context" member to and from SinglePartnerLoginContextResultDto.
 * The nested value goes through a PartnerLoginContextDto adapter that is resolved from Moshi once,
 * at construction. Reading keeps the context, skips other members, and fails unless a non-null
 * context was seen.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Json adapter for [SinglePartnerLoginContextResultDto] objects
 */
internal class SinglePartnerLoginContextResultDtoJsonAdapter(
    moshi: Moshi) : JsonAdapter<SinglePartnerLoginContextResultDto>() {

    private val options = JsonReader.Options.of("context")

    private val contextAdapter = moshi.adapter<PartnerLoginContextDto>(PartnerLoginContextDto::class.java, kotlin.collections.emptySet<Annotation>(), "context")

    override fun fromJson(reader: JsonReader): SinglePartnerLoginContextResultDto {
        reader.beginObject()

        var context: PartnerLoginContextDto? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    context = contextAdapter.fromJson(reader) ?: throw Util.unexpectedNull("context", "context", reader)
                }
                -1 -> {
                    // selectName does not consume a name it fails to match, so the name is skipped
                    // before its value. In {"context": {...}, "extra": 1}, "extra" is ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Input like {} leaves context null and fails here. A repeated "context" key just
        // overwrites the earlier value, so the last one wins.
        return SinglePartnerLoginContextResultDto(
                context ?: throw Util.missingProperty("context", "context", reader)
        )
    }

    override fun toJson(writer: JsonWriter, resultDto: SinglePartnerLoginContextResultDto?) {
        // Null is rejected here; callers that need JSON null output wrap this adapter with
        // nullSafe().
        if (resultDto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("context")
            contextAdapter.toJson(writer, resultDto.context)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SinglePartnerLoginContextResultDto)"
    }
}
