/*
 * Stores a UserTrackingRepository and a SessionNavigationHolder as final fields fixed at
 * construction; the class holds no other state and no methods.
 */
package app.user.profile;

import app.userprofile.UserTrackingRepository;

import app.navigation2.SessionNavigationHolder;

public final class ProfileSyncDeps {

    public final UserTrackingRepository profileService;
    public final SessionNavigationHolder preferenceStore;

    public ProfileSyncDeps(
            final UserTrackingRepository profileService,
            final SessionNavigationHolder preferenceStore) {
        this.profileService = profileService;
        this.preferenceStore = preferenceStore;
    }
}
