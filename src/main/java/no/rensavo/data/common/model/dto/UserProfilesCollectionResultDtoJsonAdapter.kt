/*
 * Converts UserProfilesCollectionResultDto to and from a JSON object whose only known key is
 * users, passing the list itself to a Moshi adapter for List<UserProfileDto>. Reading fails when
 * users is absent or null, and any other key is skipped.
 */
package no.rensavo.data.common.model.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class UserProfilesCollectionResultDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UserProfilesCollectionResultDto?>() {
  /**
   * selectName returns index 0 from this table for users and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("users")


  private val usersAdapter: JsonAdapter<List<UserProfileDto>> = moshi.adapter<List<UserProfileDto>>(Types.newParameterizedType(List::class.java, UserProfileDto::class.java), emptySet(), "users")
  override fun toString(): String = "GeneratedJsonAdapter(UserProfilesCollectionResultDto)"

  override fun fromJson(reader: JsonReader): UserProfilesCollectionResultDto? {
    reader.beginObject()
    var users_: List<UserProfileDto>? = null
    while(reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // If users appears twice, the later value replaces the earlier one.
          users_ = usersAdapter.fromJson(reader)
          if (users_  == null) {
            throw Util.unexpectedNull("users", "users", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"users":[]} yields an empty list, while {} throws here because users_ is still
    // null.
    return UserProfilesCollectionResultDto(
        users = users_ ?: throw Util.missingProperty("users", "users", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: UserProfilesCollectionResultDto?) {
      if (value == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
    writer.beginObject()
    writer.name("users")
    usersAdapter.toJson(writer, value.users)
    writer.endObject()
  }
}
