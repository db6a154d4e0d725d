/*
 * Pairs a UserTrackingRepository with a SessionNavigationHolder; both are final, set in the
 * constructor, and the class does nothing else with them.
 */
package app.user.profile;

import app.userprofile.UserTrackingRepository;

import app.navigation2.SessionNavigationHolder;

public final class ProfileSaveDeps {

    public final UserTrackingRepository profileService;
    public final SessionNavigationHolder preferenceStore;

    public ProfileSaveDeps(
            final UserTrackingRepository profileService,
            final SessionNavigationHolder preferenceStore) {
        this.profileService = profileService;
        this.preferenceStore = preferenceStore;
    }
}
