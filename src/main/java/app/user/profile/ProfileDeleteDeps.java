/*
 * Holds a UserTrackingRepository and a SessionNavigationHolder, both set once in the constructor
 * and never reassigned; the class has no behaviour of its own.
 */
package app.user.profile;

import app.userprofile.UserTrackingRepository;

import app.navigation2.SessionNavigationHolder;

public final class ProfileDeleteDeps {

    public final UserTrackingRepository profileService;
    public final SessionNavigationHolder preferenceStore;

    public ProfileDeleteDeps(
            final UserTrackingRepository profileService,
            final SessionNavigationHolder preferenceStore) {
        this.profileService = profileService;
        this.preferenceStore = preferenceStore;
    }
}
