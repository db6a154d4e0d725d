package remote

import com.squareup.moshi.Json

/** What a signed stream belongs to, as the API names it: type "release" or "track", and its id. */
data class RemoteTarget(
    @Json(name = "type") val type: String,
    @Json(name = "id") val id: String,
)
