/*
 * Reads and writes AddToBookshelf events as JSON objects with ten snake_case string keys through
 * Moshi's streaming API. fromJson collects values into local variables while it walks the object
 * and constructs the event only after endObject. toJson emits all ten keys in a fixed order.
 * release_id and release_title must be present and non-null, while the remaining eight are
 * optional and nullable.
 */
package no.rensavo.analytics.tracker

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import no.rensavo.analytics.tracker.AmplitudeEvent.AddToBookshelf

public class AmplitudeEvent_AddToBookshelfJsonAdapter(moshi: Moshi) :
    JsonAdapter<AddToBookshelf>() {
  /**
   * Each key's position is the number that selectName returns, and the branches in fromJson depend
   * on these numbers. For example, 5 means release_title, so the list and the branches must change
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("author_id", "author_name",
      "narrator_id", "narrator_name", "release_id", "release_title", "series_id", "series_title",
      "isbn", "genres")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "authorId")

  /**
   * This comes from the same String lookup as the nullable adapter. Only the checks that follow
   * its results in fromJson make the release fields mandatory.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "releaseId")

  /**
   * A repeated key replaces the earlier value. For input
   * {"release_id":"r1","release_title":"T","genres":null,"extra":true}, the extra key is skipped,
   * genres stays null and the event carries r1 and T.
   */
  public override fun fromJson(reader: JsonReader): AddToBookshelf {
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
        0 -> authorId = nullableStringAdapter.fromJson(reader)
        1 -> authorName = nullableStringAdapter.fromJson(reader)
        2 -> narratorId = nullableStringAdapter.fromJson(reader)
        3 -> narratorName = nullableStringAdapter.fromJson(reader)
        // A present but null release_id fails immediately through unexpectedNull. A missing one
        // fails later through missingProperty when the event is built.
        4 -> releaseId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("releaseId",
            "release_id", reader)
        5 -> releaseTitle = stringAdapter.fromJson(reader) ?: throw unexpectedNull("releaseTitle",
            "release_title", reader)
        6 -> seriesId = nullableStringAdapter.fromJson(reader)
        7 -> seriesTitle = nullableStringAdapter.fromJson(reader)
        8 -> isbn = nullableStringAdapter.fromJson(reader)
        9 -> genres = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddToBookshelf(
        authorId = authorId,
        authorName = authorName,
        narratorId = narratorId,
        narratorName = narratorName,
        releaseId = releaseId ?: throw missingProperty("releaseId", "release_id", reader),
        releaseTitle = releaseTitle ?: throw missingProperty("releaseTitle", "release_title",
            reader),
        seriesId = seriesId,
        seriesTitle = seriesTitle,
        isbn = isbn,
        genres = genres
    )
  }

  /**
   * Passing null throws instead of writing JSON null. Optional fields that are null are written or
   * dropped according to the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: AddToBookshelf?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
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

  /**
   * 51 equals the length of the text built here: 21 for the prefix, 29 for the class name and 1
   * for the closing parenthesis.
   */
  public override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("AmplitudeEvent.AddToBookshelf").append(')')
    }
}
