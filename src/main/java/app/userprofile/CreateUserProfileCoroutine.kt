package app.userprofile

import app.release.ReleaseKind
import no.rensavo.data.common.model.dto.UserProfilePatchDto

/**
 * Creates a new user profile on the remote API.
 *
 * @param displayName chosen display name
 * @param bio a short bio
 * @param isChild whether this is a child profile
 * @return the API response
 */
suspend fun ProfileRemoteDataSource.createUserProfile(
    displayName: String?,
    bio: String?,
    isChild: Boolean
) = run {
    // The API receives the profile type as a string, either "child" or "standard".
    val type = if (isChild) "child" else "standard"
    val patch = UserProfilePatchDto(displayName = displayName, bio = bio, type = type)
    // The endpoint URL is resolved for ReleaseKind.AVATAR.
    val url = urlResolver.resolve(ReleaseKind.AVATAR)
    apiClient.createUserProfile(patch, url)
}
