/*
 * Converts a LeaveRating analytics event to and from a flat JSON object with snake_case keys,
 * using Moshi. fromJson walks the object once, sends each key to a local variable by its index in
 * options, and builds the event after the closing brace. toJson writes the same twelve keys in the
 * same order. value, release_id and release_title are required: an explicit null fails while
 * reading, and an absent key fails only after the whole object is read. The other nine fields may
 * be missing or null and come through as null.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AmplitudeEvent_LeaveRatingJsonAdapter(moshi: Moshi) : JsonAdapter<AmplitudeEvent.LeaveRating>() {
    /**
     * Each name's position is the index matched in fromJson's when; for example "release_id" is 6,
     * so reordering or inserting a name here must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "value", "note", "author_id", "author_name", "narrator_id",
        "narrator_name", "release_id", "release_title", "series_id", "series_title", "isbn", "genres"
    )
    /**
     * The third argument only labels the lookup for Moshi's error messages; both string adapters
     * come from the same String type and differ only in their declared Kotlin nullability.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "value")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "note")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "releaseId")

    override fun fromJson(reader: JsonReader): AmplitudeEvent.LeaveRating {
        // Every local starts null, so after the loop a null means the key never appeared or, for
        // optional fields, was null; a repeated key simply overwrites the earlier value.
        var value: Int? = null
        var note: String? = null
        var authorId: String? = null
        var authorName: String? = null
        var narratorId: String? = null
        var narratorName: String? = null
        var releaseId: String? = null
        var releaseTitle: String? = null
        var seriesId: String? = null
        var seriesTitle: String? = null
        var isbn: String? = null
        var genres: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A null from the adapter fails here with property name value__ and JSON name
                // value, so a present-but-null value is reported apart from a missing one.
                0 -> value = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
                1 -> note = nullableStringAdapter.fromJson(reader)
                2 -> authorId = nullableStringAdapter.fromJson(reader)
                3 -> authorName = nullableStringAdapter.fromJson(reader)
                4 -> narratorId = nullableStringAdapter.fromJson(reader)
                5 -> narratorName = nullableStringAdapter.fromJson(reader)
                6 -> releaseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseId", "release_id", reader)
                7 -> releaseTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseTitle", "release_title", reader)
                8 -> seriesId = nullableStringAdapter.fromJson(reader)
                9 -> seriesTitle = nullableStringAdapter.fromJson(reader)
                10 -> isbn = nullableStringAdapter.fromJson(reader)
                11 -> genres = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader sits just after this object for whatever reads
        // next.
        reader.endObject()
        // Example: {"value":4,"release_id":"r1","release_title":"T","x":1} yields value 4 and
        // those two strings, skips x, and leaves all nine optional fields null; without
        // release_title the missingProperty call throws here.
        return AmplitudeEvent.LeaveRating(
            value = value ?: throw Util.missingProperty("value__", "value", reader),
            note = note,
            authorId = authorId,
            authorName = authorName,
            narratorId = narratorId,
            narratorName = narratorName,
            releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id", reader),
            releaseTitle = releaseTitle ?: throw Util.missingProperty("releaseTitle", "release_title", reader),
            seriesId = seriesId,
            seriesTitle = seriesTitle,
            isbn = isbn,
            genres = genres
        )
    }

    /**
     * A null event is rejected outright; callers needing null support wrap this adapter with
     * nullSafe(), as the message says.
     */
    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.LeaveRating?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // Keys are written in options order; whether a null optional field appears as JSON
            // null or is dropped depends on the writer's serializeNulls setting.
            writer.name("value")
            intAdapter.toJson(writer, value_.value)
            writer.name("note")
            nullableStringAdapter.toJson(writer, value_.note)
            writer.name("author_id")
            nullableStringAdapter.toJson(writer, value_.authorId)
            writer.name("author_name")
            nullableStringAdapter.toJson(writer, value_.authorName)
            writer.name("narrator_id")
            nullableStringAdapter.toJson(writer, value_.narratorId)
            writer.name("narrator_name")
            nullableStringAdapter.toJson(writer, value_.narratorName)
            writer.name("release_id")
            stringAdapter.toJson(writer, value_.releaseId)
            writer.name("release_title")
            stringAdapter.toJson(writer, value_.releaseTitle)
            writer.name("series_id")
            nullableStringAdapter.toJson(writer, value_.seriesId)
            writer.name("series_title")
            nullableStringAdapter.toJson(writer, value_.seriesTitle)
            writer.name("isbn")
            nullableStringAdapter.toJson(writer, value_.isbn)
            writer.name("genres")
            nullableStringAdapter.toJson(writer, value_.genres)
            writer.endObject()
        }
    }

    override fun toString(): String = "GeneratedJsonAdapter(AmplitudeEvent.LeaveRating)"
}
