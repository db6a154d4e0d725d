/*
 * Keeps the latest release load result in a state flow that starts at null. dispatch writes each
 * new ReleaseLoadResult into the mutable flow, and getState hands out the single ShareReleaseFlow
 * wrapper around it.
 */
package app.playback;

import flow.MutableStateFlow;
import flow.ShareReleaseFlow;
import flow.StateFlowKt;

import progress.ProgressReader;
import progress.ProgressWriter;
import app.playback.progress.ReleaseLoadResult;

public final class ReleaseStateHolder implements ProgressReader, ProgressWriter {
    public final MutableStateFlow mutableState = StateFlowKt.create(null);
    public final ShareReleaseFlow state = new ShareReleaseFlow(this.mutableState);

    /**
     * Each call replaces the current value, so readers of getState see only the most recent
     * result.
     */
    @Override
    public final void dispatch(ReleaseLoadResult releaseLoadResult) {
        MutableStateFlow mutableStateFlow = this.mutableState;
        mutableStateFlow.getClass();
        mutableStateFlow.updateState(null, releaseLoadResult);
    }

    @Override
    public final ShareReleaseFlow getState() {
        return this.state;
    }
}
