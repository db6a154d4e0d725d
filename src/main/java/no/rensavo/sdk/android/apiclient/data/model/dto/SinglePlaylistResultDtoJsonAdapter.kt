/*
 * Reads and writes SinglePlaylistResultDto as a JSON object whose only mapped member is
 * "playlist". That member is passed to a PlaylistDto adapter fetched from Moshi when this adapter
 * is created. Unknown members are dropped on read, and writing emits exactly the one "playlist"
 * member.
 */
package no.rensavo.sdk.android.apiclient.data.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Json adapter for [SinglePlaylistResultDto] objects
 */
internal class SinglePlaylistResultDtoJsonAdapter(
        moshi: Moshi) : JsonAdapter<SinglePlaylistResultDto>() {

    private val options = JsonReader.Options.of("playlist")

    private val playlistAdapter = moshi.adapter<PlaylistDto>(PlaylistDto::class.java, kotlin.collections.emptySet<Annotation>(), "playlist")

    override fun fromJson(reader: JsonReader): SinglePlaylistResultDto {
        reader.beginObject()

        var playlist: PlaylistDto? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null here, as in {"playlist": null}, is rejected at once instead of
                    // being held until the end of the object.
                    playlist = playlistAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playlist", "playlist", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        // Consuming the closing brace before building the result leaves the reader positioned
        // after this object for the caller.
        reader.endObject()

        return SinglePlaylistResultDto(
                playlist ?: throw Util.missingProperty("playlist", "playlist", reader)
        )
    }

    override fun toJson(writer: JsonWriter, resultDto: SinglePlaylistResultDto?) {
        if (resultDto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("playlist")
            playlistAdapter.toJson(writer, resultDto.playlist)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SinglePlaylistResultDto)"
    }
}
