/*
 * Converts AmplitudeEvent.SnoozeTimer to and from a JSON object with snake_case keys, using Moshi.
 * fromJson collects each known key into a nullable local, chosen by that key's index in options,
 * and skips unknown keys. It builds the event only after the object closes, and throws when
 * time_interval, release_id or release_title is null or absent. toJson writes all nine keys in a
 * fixed order. Both directions use the same three delegate adapters, which are created once in the
 * constructor.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException

/**
 * Moshi adapter for [AmplitudeEvent.SnoozeTimer].
 */
public class AmplitudeEvent_SnoozeTimerJsonAdapter (moshi: Moshi): JsonAdapter<AmplitudeEvent.SnoozeTimer>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches in
     * fromJson depend on this order; reordering or inserting a name means renumbering those
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time_interval", "author_id", "author_name", "narrator_id", "narrator_name", "release_id", "release_title", "isbn", "genres")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "timeInterval")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "authorId")

    /**
     * This is looked up for the same String type as nullableStringAdapter; required fields get
     * their non-null guarantee from the elvis checks in fromJson, not from this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "releaseId")

    /**
     * Capacity 48 is the exact length of the result: 21 characters for the prefix, 26 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AmplitudeEvent.SnoozeTimer").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AmplitudeEvent.SnoozeTimer {
        var timeInterval: Int? = null
        var authorId: String? = null
        var authorName: String? = null
        var narratorId: String? = null
        var narratorName: String? = null
        var releaseId: String? = null
        var releaseTitle: String? = null
        var isbn: String? = null
        var genres: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unknown key gives -1, and its name and value are skipped; a key seen twice keeps
            // its last value, since each branch simply reassigns its local.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required field fails here, while a missing key is
                // caught only when the event is built after endObject.
                0 -> timeInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeInterval", "time_interval", reader)
                1 -> authorId = nullableStringAdapter.fromJson(reader)
                2 -> authorName = nullableStringAdapter.fromJson(reader)
                3 -> narratorId = nullableStringAdapter.fromJson(reader)
                4 -> narratorName = nullableStringAdapter.fromJson(reader)
                5 -> releaseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseId", "release_id", reader)
                6 -> releaseTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseTitle", "release_title", reader)
                7 -> isbn = nullableStringAdapter.fromJson(reader)
                8 -> genres = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AmplitudeEvent.SnoozeTimer(
            timeInterval = timeInterval ?: throw Util.missingProperty("timeInterval", "time_interval", reader),
            authorId = authorId,
            authorName = authorName,
            narratorId = narratorId,
            narratorName = narratorName,
            releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id", reader),
            releaseTitle = releaseTitle ?: throw Util.missingProperty("releaseTitle", "release_title", reader),
            isbn = isbn,
            genres = genres,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AmplitudeEvent.SnoozeTimer?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("time_interval")
        intAdapter.toJson(writer, value.timeInterval)
        // For nullable fields, whether a null value becomes a JSON null or drops the key follows
        // the writer's serializeNulls setting.
        writer.name("author_id")
        nullableStringAdapter.toJson(writer, value.authorId)
        writer.name("author_name")
        nullableStringAdapter.toJson(writer, value.authorName)
        writer.name("narrator_id")
        nullableStringAdapter.toJson(writer, value.narratorId)
        writer.name("narrator_name")
        nullableStringAdapter.toJson(writer, value.narratorName)
        writer.name("release_id")
        stringAdapter.toJson(writer, value.releaseId)
        writer.name("release_title")
        stringAdapter.toJson(writer, value.releaseTitle)
        writer.name("isbn")
        nullableStringAdapter.toJson(writer, value.isbn)
        writer.name("genres")
        nullableStringAdapter.toJson(writer, value.genres)
        writer.endObject()
    }
}
