/*
 * Keeps a suspended call's state: a spilled UserTrackingRepository, the last result and a resume
 * label. Each resumption re-enters IntentResolver.resolveIntent with this object, which lets that
 * method continue from the recorded label.
 */
package app.user.profile;

import app.userprofile.UserTrackingRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import app.screen.IntentResolver;

@DebugMetadata(c = "no.rensavo.core.user.usecase.FetchUserFeaturesUseCase", f = "FetchUserFeaturesUseCase.kt", l = {14, 14}, m = "invoke")
public final class FetchUserFeaturesContinuation extends ContinuationImpl {

    // A reference saved across the suspension so it is still available after the call resumes.
    public UserTrackingRepository repository;
    public Object result;
    public int label;
    public final IntentResolver resolver;

    public FetchUserFeaturesContinuation(final IntentResolver resolver, final ContinuationImpl continuation) {
        super(continuation);
        this.resolver = resolver;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function that it is being resumed
        label |= Integer.MIN_VALUE;
        return resolver.resolveIntent(this);
    }
}
