package no.rensavo.data.common.model.db

import com.squareup.moshi.Json

/** The properties of the profiles feature: how many adult and child profiles the user may have. */
data class UserProfilesProperties(
    @Json(name = "adult_profile_count") val adultProfileCount: Int? = null,
    @Json(name = "child_profile_count") val childProfileCount: Int? = null,
)
