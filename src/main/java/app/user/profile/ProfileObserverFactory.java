/*
 * Assembles a CombinedFlows from three parts. The first is the repository's observed profiles for
 * a fresh navigation state. The second is an avatar flow made by flatMapLatest over that state
 * with LoadUserProfilesSuspend. The third is a new ProfileFilterContinuation.
 */
package app.user.profile;

import app.session.BrowseFlowSource;

import app.userprofile.LoadUserProfilesSuspend;
import app.userprofile.UserAvatarRepository;
import app.userprofile.UserTrackingRepository;

import flows.CombinedFlows;
import flows.FlowOperators;

import app.navigation2.SessionNavigationHolder;

import streams.CollectableFlow;

public final class ProfileObserverFactory {

    public final UserTrackingRepository profileService;
    public final SessionNavigationHolder preferenceStore;
    public final UserAvatarRepository profileRepository;

    public ProfileObserverFactory(
            final SessionNavigationHolder preferenceStore,

            final UserAvatarRepository profileRepository,

            final UserTrackingRepository profileService) {
        this.profileRepository = profileRepository;
        this.profileService = profileService;
        this.preferenceStore = preferenceStore;
    }

    public final CombinedFlows createObserver() {
        // One navigation state is created per call and shared by the profile and avatar flows.
        final BrowseFlowSource navigationState = preferenceStore.createNavigationState();
        final CollectableFlow profiles = profileService.observeProfiles(navigationState);
        // LoadUserProfilesSuspend gets a null first argument and the avatar repository.
        final CollectableFlow avatars = FlowOperators.flatMapLatest(navigationState, new LoadUserProfilesSuspend(null, profileRepository));
        final ProfileFilterContinuation filtered = new ProfileFilterContinuation();
        return new CombinedFlows(profiles, avatars, filtered);
    }
}
