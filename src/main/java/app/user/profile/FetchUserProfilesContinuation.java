/*
 * Keeps a suspended query's state: a spilled UserAvatarRepository, the last result and a resume
 * label. On resumption it calls SuspendingQuery.invoke again with this object, which lets the
 * query continue where it stopped.
 */
package app.user.profile;

import app.userprofile.UserAvatarRepository;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import app.playback4.SuspendingQuery;

@DebugMetadata(c = "no.rensavo.core.user.usecase.FetchUserProfilesUseCase", f = "FetchUserProfilesUseCase.kt", l = {14, 14}, m = "invoke")
public final class FetchUserProfilesContinuation extends ContinuationImpl {

    // A repository reference saved across the suspension point.
    public UserAvatarRepository repository;
    public Object result;
    public int label;
    public final SuspendingQuery query;

    public FetchUserProfilesContinuation(final SuspendingQuery query, final ContinuationImpl continuation) {
        super(continuation);
        this.query = query;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function that it is being resumed
        label |= Integer.MIN_VALUE;
        return query.invoke(this);
    }
}
