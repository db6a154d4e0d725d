/*
 * Maps AmplitudeEvent.StartBook to and from a twelve-key snake_case JSON object with Moshi.
 * fromJson reads keys in any order into nullable locals and ignores unknown ones. Only after
 * endObject does it check that release_id and release_title were present, and then it calls the
 * constructor. The other ten fields, including the decimal playback_rate, may be null or absent.
 * toJson writes every key in the order of options, through three delegate adapters built once from
 * the Moshi instance passed in.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.math.BigDecimal

/**
 * Moshi adapter for [AmplitudeEvent.StartBook].
 */
public class AmplitudeEvent_StartBookJsonAdapter (moshi: Moshi): JsonAdapter<AmplitudeEvent.StartBook>() {
    /**
     * Each name's index here is its branch number in the when of fromJson; index 9, playback_rate,
     * is the only one read as a decimal.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("author_id", "author_name", "narrator_id", "narrator_name", "release_id", "release_title", "release_type", "series_id", "series_title", "playback_rate", "isbn", "genres")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "authorId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "releaseId")

    /**
     * The result may be null and fromJson stores it as it is, so an explicit null and a missing
     * playback_rate both leave the field null.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java, emptySet(), "playbackRate")

    /**
     * 46 is the exact length of the result: 21 for the prefix, 24 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("AmplitudeEvent.StartBook").append(')')
    }

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): AmplitudeEvent.StartBook {
        var authorId: String? = null
        var authorName: String? = null
        var narratorId: String? = null
        var narratorName: String? = null
        var releaseId: String? = null
        var releaseTitle: String? = null
        var releaseType: String? = null
        var seriesId: String? = null
        var seriesTitle: String? = null
        var playbackRate: BigDecimal? = null
        var isbn: String? = null
        var genres: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Example: for the keys release_id, foo and release_title, selectName returns 4, -1
            // and 5; the name and value of foo are skipped, and every optional field stays null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> authorId = nullableStringAdapter.fromJson(reader)
                1 -> authorName = nullableStringAdapter.fromJson(reader)
                2 -> narratorId = nullableStringAdapter.fromJson(reader)
                3 -> narratorName = nullableStringAdapter.fromJson(reader)
                // An explicit null for a required key fails immediately, and the error names both
                // the Kotlin property and the JSON key.
                4 -> releaseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseId", "release_id", reader)
                5 -> releaseTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("releaseTitle", "release_title", reader)
                6 -> releaseType = nullableStringAdapter.fromJson(reader)
                7 -> seriesId = nullableStringAdapter.fromJson(reader)
                8 -> seriesTitle = nullableStringAdapter.fromJson(reader)
                9 -> playbackRate = bigDecimalAdapter.fromJson(reader)
                10 -> isbn = nullableStringAdapter.fromJson(reader)
                11 -> genres = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Absence is checked here, after the whole object is consumed, so a missing release_id or
        // release_title throws from missingProperty only once the closing brace has been read.
        return AmplitudeEvent.StartBook(
            authorId = authorId,
            authorName = authorName,
            narratorId = narratorId,
            narratorName = narratorName,
            releaseId = releaseId ?: throw Util.missingProperty("releaseId", "release_id", reader),
            releaseTitle = releaseTitle ?: throw Util.missingProperty("releaseTitle", "release_title", reader),
            releaseType = releaseType,
            seriesId = seriesId,
            seriesTitle = seriesTitle,
            playbackRate = playbackRate,
            isbn = isbn,
            genres = genres,
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: AmplitudeEvent.StartBook?) {
        // Null input is refused instead of being written as JSON null; wrapping the adapter with
        // nullSafe() handles null before this method is reached.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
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
        writer.name("release_type")
        nullableStringAdapter.toJson(writer, value.releaseType)
        writer.name("series_id")
        nullableStringAdapter.toJson(writer, value.seriesId)
        writer.name("series_title")
        nullableStringAdapter.toJson(writer, value.seriesTitle)
        writer.name("playback_rate")
        // A null playbackRate or other optional value is passed to the delegate, and the writer's
        // serializeNulls setting decides whether the key appears.
        bigDecimalAdapter.toJson(writer, value.playbackRate)
        writer.name("isbn")
        nullableStringAdapter.toJson(writer, value.isbn)
        writer.name("genres")
        nullableStringAdapter.toJson(writer, value.genres)
        writer.endObject()
    }
}
