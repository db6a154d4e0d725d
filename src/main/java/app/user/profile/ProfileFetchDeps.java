/*
 * Carries a UserTrackingRepository and a SessionNavigationHolder, assigned in the constructor and
 * kept final; the class adds no logic of its own.
 */
package app.user.profile;

import app.userprofile.UserTrackingRepository;

import app.navigation2.SessionNavigationHolder;

public final class ProfileFetchDeps {

    public final UserTrackingRepository profileService;
    public final SessionNavigationHolder preferenceStore;

    public ProfileFetchDeps(
            final UserTrackingRepository profileService,
            final SessionNavigationHolder preferenceStore) {
        this.profileService = profileService;
        this.preferenceStore = preferenceStore;
    }
}
