/*
 * Starts three background trackers at application startup. For each held component in turn, start
 * writes a debug entry through LogHelper and then hands a new init action for that component to
 * CoroutineLauncher. The launches therefore happen in field order: release-finish, then
 * resubmission, then release-download. The first component is launched in the scope that its
 * getScope returns, while the other two are passed directly as the scope. getPriority returns the
 * fixed value 30000000.
 */
package app.playback;

import app.dispatch.LogHelper;

import no.rensavo.BeatApplication;

import app.playback.coroutines.CoroutineLauncher;

import app.blur.ApplicationStartupTask;

public final class AppStartupInitializer implements ApplicationStartupTask {
    public final PlaybackStateHolder firstComponent;
    public final PlaybackScope2 secondComponent;
    public final ReleaseTrackerScope thirdComponent;

    public AppStartupInitializer(PlaybackStateHolder releaseFinishTracker, PlaybackScope2 resubmissionTracker, ReleaseTrackerScope releaseTrackerScope) {
        this.firstComponent = releaseFinishTracker;
        this.secondComponent = resubmissionTracker;
        this.thirdComponent = releaseTrackerScope;
    }

    @Override
    public final void start(BeatApplication beatApplication) {
        PlaybackStateHolder releaseFinishTracker = this.firstComponent;
        LogHelper.INSTANCE.debug(releaseFinishTracker, ReleaseFinishTrackerInitLog.INSTANCE);
        ReleaseFinishInitAction releaseFinishInitAction = new ReleaseFinishInitAction(releaseFinishTracker);
        // Unlike the other two components, this one is not used as the launch scope itself; the
        // scope comes from its getScope.
        CoroutineLauncher.INSTANCE.launch(releaseFinishTracker.getScope(), releaseFinishInitAction);
        PlaybackScope2 resubmissionTracker = this.secondComponent;
        LogHelper.INSTANCE.debug(resubmissionTracker, new TrackerInitMessage());
        CoroutineLauncher.INSTANCE.launch(resubmissionTracker, new ResubmissionInitAction(resubmissionTracker));
        ReleaseTrackerScope releaseTrackerScope = this.thirdComponent;
        LogHelper.INSTANCE.debug(releaseTrackerScope, ReleaseDownloadInitLog.INSTANCE);
        CoroutineLauncher.INSTANCE.launch(releaseTrackerScope, new ReleaseDownloadInitAction(releaseTrackerScope));
    }

    @Override
    public final int getPriority() {
        return 30000000;
    }
}
