package app.userprofile

import app.entity.UserProfileEntity

/**
 * Persists a list of user-profile entities into the local database.
 */
suspend fun ProfileLocalDataSource.persistUserProfiles(
    profiles: List<UserProfileEntity>
) {
    // Hands the whole list to the DAO in one call, even when it is empty.
    userProfileDao
        .saveGroups(profiles)
}
