/*
 * Builds a flow of UserProfile. A navigation state from the holder feeds the repository's
 * observeProfiles, and LoadCurrentUserProfileFlatMap, given that same state and this factory,
 * turns the observed flow into the result.
 */
package app.user.profile;

import app.session.BrowseFlowSource;

import app.userprofile.UserAvatarRepository;
import app.userprofile.UserTrackingRepository;

import app.navigation2.SessionNavigationHolder;

import app.catalog.UserProfile;

import kotlinx.coroutines.flow.Flow;

public final class ProfileFlowFactory {

    public final UserTrackingRepository profileService;
    public final SessionNavigationHolder preferenceStore;
    public final UserAvatarRepository profileRepository;

    public ProfileFlowFactory(
            final SessionNavigationHolder preferenceStore,

            final UserAvatarRepository profileRepository,

            final UserTrackingRepository profileService) {
        this.profileService = profileService;
        this.preferenceStore = preferenceStore;
        this.profileRepository = profileRepository;
    }

    public final Flow<UserProfile> createProfileFlow() {
        final BrowseFlowSource navigationState = preferenceStore.createNavigationState();
        final Flow<?> profiles = profileService.observeProfiles(navigationState);
        // The same navigation state object reaches both observeProfiles and the flat-map step, so
        // both work from one source.
        return new LoadCurrentUserProfileFlatMap(navigationState, this).flow(profiles);
    }
}
