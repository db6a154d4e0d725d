/*
 * Converts AmplitudeEvent.PlaySample to and from a JSON object with the same twelve snake_case
 * keys as the Play event. The difference is that playback_trigger is required here. fromJson
 * gathers values into locals and then enforces four required fields: release_id, release_title,
 * playback_rate and playback_trigger. toJson writes every key through the same three delegate
 * adapters obtained from Moshi at construction.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class AmplitudeEvent_PlaySampleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmplitudeEvent.PlaySample>() {
    /**
     * The when branches in fromJson match these positions, 0 for author_id through 11 for genres,
     * so this list and those branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "author_id",
        "author_name",
        "narrator_id",
        "narrator_name",
        "release_id",
        "release_title",
        "series_id",
        "series_title",
        "playback_rate",
        "playback_trigger",
        "isbn",
        "genres"
    )

    /**
     * Serves the eight optional string fields; null values read or written through it are allowed.
     */
    private val authorIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "authorId")

    /**
     * Serves release_id, release_title and playback_trigger; its results are still null-checked
     * because a JSON null decodes to null.
     */
    private val releaseIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "releaseId")

    /**
     * Both directions of playback_rate go through this delegate, so the number's JSON form is
     * whatever the BigDecimal adapter registered with Moshi produces.
     */
    private val playbackRateAdapter: JsonAdapter<BigDecimal> = moshi.adapter(BigDecimal::class.java, emptySet(),
        "playbackRate")

    /**
     * Reads the object in one pass; the required fields are validated twice, once against an
     * explicit null inside the loop and once for absence after it.
     */
    override fun fromJson(reader: JsonReader): AmplitudeEvent.PlaySample {
        var authorId: String? = null
        var authorName: String? = null
        var narratorId: String? = null
        var narratorName: String? = null
        var releaseId: String? = null
        var releaseTitle: String? = null
        var seriesId: String? = null
        var seriesTitle: String? = null
        var playbackRate: BigDecimal? = null
        var playbackTrigger: String? = null
        var isbn: String? = null
        var genres: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options; that name is skipped together with
            // its value.
            when (reader.selectName(options)) {
                0 -> {
                    authorId = authorIdAdapter.fromJson(reader)
                }
                1 -> {
                    authorName = authorIdAdapter.fromJson(reader)
                }
                2 -> {
                    narratorId = authorIdAdapter.fromJson(reader)
                }
                3 -> {
                    narratorName = authorIdAdapter.fromJson(reader)
                }
                4 -> {
                    // A present but null release_id is rejected at once, before the remaining keys
                    // are read.
                    releaseId = releaseIdAdapter.fromJson(reader)
                    if (releaseId == null) {
                        throw Util.unexpectedNull("releaseId", "release_id", reader)
                    }
                }
                5 -> {
                    releaseTitle = releaseIdAdapter.fromJson(reader)
                    if (releaseTitle == null) {
                        throw Util.unexpectedNull("releaseTitle", "release_title", reader)
                    }
                }
                6 -> {
                    seriesId = authorIdAdapter.fromJson(reader)
                }
                7 -> {
                    seriesTitle = authorIdAdapter.fromJson(reader)
                }
                8 -> {
                    playbackRate = playbackRateAdapter.fromJson(reader)
                    if (playbackRate == null) {
                        throw Util.unexpectedNull("playbackRate", "playback_rate", reader)
                    }
                }
                9 -> {
                    // playback_trigger goes through the non-null delegate and throws on null,
                    // unlike the optional string fields around it.
                    playbackTrigger = releaseIdAdapter.fromJson(reader)
                    if (playbackTrigger == null) {
                        throw Util.unexpectedNull("playbackTrigger", "playback_trigger", reader)
                    }
                }
                10 -> {
                    isbn = authorIdAdapter.fromJson(reader)
                }
                11 -> {
                    genres = authorIdAdapter.fromJson(reader)
                }
                -1 -> {
                    // Skipping the name first is required because a -1 from selectName leaves the
                    // name unread.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in this order, so only the first gap is reported: an empty object {}
        // fails on releaseId even though all four fields are absent.
        if (releaseId == null) {
            throw Util.missingProperty("releaseId", "release_id", reader)
        }
        if (releaseTitle == null) {
            throw Util.missingProperty("releaseTitle", "release_title", reader)
        }
        if (playbackRate == null) {
            throw Util.missingProperty("playbackRate", "playback_rate", reader)
        }
        if (playbackTrigger == null) {
            throw Util.missingProperty("playbackTrigger", "playback_trigger", reader)
        }
        // All four required locals are non-null at this point, which lets them reach the
        // constructor's non-null parameters directly.
        return AmplitudeEvent.PlaySample(
            authorId = authorId,
            authorName = authorName,
            narratorId = narratorId,
            narratorName = narratorName,
            releaseId = releaseId,
            releaseTitle = releaseTitle,
            seriesId = seriesId,
            seriesTitle = seriesTitle,
            playbackRate = playbackRate,
            playbackTrigger = playbackTrigger,
            isbn = isbn,
            genres = genres
        )
    }

    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.PlaySample?) {
        // Writing a null event is refused here; wrapping the adapter with nullSafe() is the way to
        // allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All twelve keys are written in options order; optional nulls are passed to the nullable
        // adapter and may be dropped by the writer.
        writer.beginObject()
        writer.name("author_id")
        authorIdAdapter.toJson(writer, value_.authorId)
        writer.name("author_name")
        authorIdAdapter.toJson(writer, value_.authorName)
        writer.name("narrator_id")
        authorIdAdapter.toJson(writer, value_.narratorId)
        writer.name("narrator_name")
        authorIdAdapter.toJson(writer, value_.narratorName)
        writer.name("release_id")
        releaseIdAdapter.toJson(writer, value_.releaseId)
        writer.name("release_title")
        releaseIdAdapter.toJson(writer, value_.releaseTitle)
        writer.name("series_id")
        authorIdAdapter.toJson(writer, value_.seriesId)
        writer.name("series_title")
        authorIdAdapter.toJson(writer, value_.seriesTitle)
        writer.name("playback_rate")
        playbackRateAdapter.toJson(writer, value_.playbackRate)
        writer.name("playback_trigger")
        // playback_trigger is written through the required-string adapter, matching how fromJson
        // reads it.
        releaseIdAdapter.toJson(writer, value_.playbackTrigger)
        writer.name("isbn")
        authorIdAdapter.toJson(writer, value_.isbn)
        writer.name("genres")
        authorIdAdapter.toJson(writer, value_.genres)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 47 is the exact result length: 21 for the prefix, 25 for the class name
        // and 1 for the parenthesis.
        val sb = StringBuilder(47)
        sb.append("GeneratedJsonAdapter(")
        sb.append("AmplitudeEvent.PlaySample")
        sb.append(')')
        return sb.toString()
    }
}
