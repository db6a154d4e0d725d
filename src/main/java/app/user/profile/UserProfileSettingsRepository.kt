package app.user.profile

/**
 * The profile use cases' loadUserTrackingIds(userId): the user's features (GET features) stored
 * under that user, where the screens observe them. UserTrackingRepository holds that member.
 */
typealias UserProfileSettingsRepository = app.userprofile.UserTrackingRepository
