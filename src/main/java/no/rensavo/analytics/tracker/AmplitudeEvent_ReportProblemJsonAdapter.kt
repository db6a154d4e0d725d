/*
 * Converts AmplitudeEvent.ReportProblem to and from a JSON object of five optional keys: three
 * strings and two integers. fromJson never rejects a missing or null field, so this file needs no
 * Util import. Any object, even an empty one, yields an event. toJson writes the five keys in a
 * fixed order.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AmplitudeEvent_ReportProblemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AmplitudeEvent.ReportProblem>() {
    /**
     * The when branches in fromJson use these positions, from 0 for now_playing_release_id to 4
     * for now_playing_track_progress.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "now_playing_release_id",
        "now_playing_release_progress",
        "now_playing_release_title",
        "now_playing_track_id",
        "now_playing_track_progress"
    )

    /**
     * Shared by the release id, release title and track id fields.
     */
    private val nowPlayingReleaseIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "nowPlayingReleaseId")

    /**
     * Int::class.javaObjectType requests the boxed Integer type, so null is a valid value for both
     * progress fields.
     */
    private val nowPlayingReleaseProgressAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "nowPlayingReleaseProgress")

    /**
     * Example: {} leaves all five locals null and returns an event whose fields are all null.
     */
    override fun fromJson(reader: JsonReader): AmplitudeEvent.ReportProblem {
        var nowPlayingReleaseId: String? = null
        var nowPlayingReleaseProgress: Int? = null
        var nowPlayingReleaseTitle: String? = null
        var nowPlayingTrackId: String? = null
        var nowPlayingTrackProgress: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    nowPlayingReleaseId = nowPlayingReleaseIdAdapter.fromJson(reader)
                }
                1 -> {
                    nowPlayingReleaseProgress = nowPlayingReleaseProgressAdapter.fromJson(reader)
                }
                2 -> {
                    nowPlayingReleaseTitle = nowPlayingReleaseIdAdapter.fromJson(reader)
                }
                3 -> {
                    nowPlayingTrackId = nowPlayingReleaseIdAdapter.fromJson(reader)
                }
                4 -> {
                    nowPlayingTrackProgress = nowPlayingReleaseProgressAdapter.fromJson(reader)
                }
                -1 -> {
                    // selectName leaves an unmatched name in the reader, so the name has to be
                    // skipped before its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // There are no required-field checks, because every constructor argument here may be null.
        return AmplitudeEvent.ReportProblem(
            nowPlayingReleaseId = nowPlayingReleaseId,
            nowPlayingReleaseProgress = nowPlayingReleaseProgress,
            nowPlayingReleaseTitle = nowPlayingReleaseTitle,
            nowPlayingTrackId = nowPlayingTrackId,
            nowPlayingTrackProgress = nowPlayingTrackProgress
        )
    }

    override fun toJson(writer: JsonWriter, value_: AmplitudeEvent.ReportProblem?) {
        // A null event is rejected; wrap the adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null progress or string values are passed through the nullable adapters, so whether
        // their keys appear depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("now_playing_release_id")
        nowPlayingReleaseIdAdapter.toJson(writer, value_.nowPlayingReleaseId)
        writer.name("now_playing_release_progress")
        nowPlayingReleaseProgressAdapter.toJson(writer, value_.nowPlayingReleaseProgress)
        writer.name("now_playing_release_title")
        nowPlayingReleaseIdAdapter.toJson(writer, value_.nowPlayingReleaseTitle)
        writer.name("now_playing_track_id")
        nowPlayingReleaseIdAdapter.toJson(writer, value_.nowPlayingTrackId)
        writer.name("now_playing_track_progress")
        nowPlayingReleaseProgressAdapter.toJson(writer, value_.nowPlayingTrackProgress)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 50 is the exact result length: 21 + 28 + 1 characters.
        val sb = StringBuilder(50)
        sb.append("GeneratedJsonAdapter(")
        sb.append("AmplitudeEvent.ReportProblem")
        sb.append(')')
        return sb.toString()
    }
}
