/*
 * Translates between SingleRatingResultDto and a JSON object holding one "rating" member.
 * RatingDto conversion is delegated to an adapter that Moshi supplies when this one is
 * constructed. Members other than "rating" are skipped on read, and output contains only "rating".
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import no.rensavo.data.common.model.dto.RatingDto
import com.squareup.moshi.internal.Util

/**
 * Json adapter for [SingleRatingResultDto] objects
 */
internal class SingleRatingResultDtoJsonAdapter(
        moshi: Moshi) : JsonAdapter<SingleRatingResultDto>() {

    private val options = JsonReader.Options.of("rating")

    private val ratingAdapter = moshi.adapter<RatingDto>(RatingDto::class.java, kotlin.collections.emptySet<Annotation>(), "rating")

    override fun fromJson(reader: JsonReader): SingleRatingResultDto {
        reader.beginObject()

        var rating: RatingDto? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // For {"rating": null} this throws immediately. If "rating" appears twice, the
                    // later value replaces the earlier one.
                    rating = ratingAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rating", "rating", reader)
                }
                -1 -> {
                    // An unmatched name is still pending after selectName, so skipName must come
                    // before skipValue to keep the reader aligned on the next member.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return SingleRatingResultDto(
                rating ?: throw Util.missingProperty("rating", "rating", reader)
        )
    }

    override fun toJson(writer: JsonWriter, resultDto: SingleRatingResultDto?) {
        if (resultDto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("rating")
            ratingAdapter.toJson(writer, resultDto.rating)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SingleRatingResultDto)"
    }
}
