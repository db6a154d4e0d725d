package app.playback;

import app.dispatch.LogHelper;

import no.rensavo.BeatApplication;

import app.playback.coroutines.CoroutineLauncher;

import app.blur.ApplicationStartupTask;

/**
 * Startup task that logs and then launches an init coroutine for each of three trackers, in fixed
 * order.
 */
public final class AppStartupInitializer implements ApplicationStartupTask {
    public final ReleaseFinishTracker firstComponent;
    public final ResubmissionTracker secondComponent;
    public final ReleaseTrackerScope thirdComponent;

    public AppStartupInitializer(ReleaseFinishTracker releaseFinishTracker, ResubmissionTracker resubmissionTracker, ReleaseTrackerScope releaseTrackerScope) {
        this.firstComponent = releaseFinishTracker;
        this.secondComponent = resubmissionTracker;
        this.thirdComponent = releaseTrackerScope;
    }

    @Override
    public final void start(BeatApplication beatApplication) {
        ReleaseFinishTracker releaseFinishTracker = this.firstComponent;
        LogHelper.debug(releaseFinishTracker, ReleaseFinishTrackerInitLog.INSTANCE);
        ReleaseFinishInitAction releaseFinishInitAction = new ReleaseFinishInitAction(releaseFinishTracker, null);
        // This launch runs in the tracker's scope field. The other two trackers are passed as the
        // launch target themselves.
        CoroutineLauncher.launch$default(releaseFinishTracker.scope, null, null, releaseFinishInitAction, 3);
        ResubmissionTracker resubmissionTracker = this.secondComponent;
        LogHelper.debug(resubmissionTracker, TrackerInitMessage.INSTANCE);
        // The same pattern applies: log first, then launch with a fresh init action bound to this
        // tracker.
        CoroutineLauncher.launch$default(resubmissionTracker, null, null, new ResubmissionInitAction(resubmissionTracker, null), 3);
        ReleaseTrackerScope releaseTrackerScope = this.thirdComponent;
        LogHelper.debug(releaseTrackerScope, ReleaseDownloadInitLog.INSTANCE);
        // The download tracker's runner is launched last, after both other launches have been
        // issued.
        CoroutineLauncher.launch$default(releaseTrackerScope, null, null, new ReleaseDownloadInitRunner(releaseTrackerScope, null), 3);
    }

    @Override
    public final int getPriority() {
        return 30000000;
    }
}
