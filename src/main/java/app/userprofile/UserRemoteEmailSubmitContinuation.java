/*
 * Continuation for the account repository's findUserProfile. result holds the value handed in on
 * resume, label the step reached, and outer the repository whose findUserProfile is called again
 * with this object.
 */
package app.userprofile;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.user.UserRemoteDataSource", f = "UserRemoteDataSource.kt", l = {46}, m = "submitEmail-vM1sRck")
public final class UserRemoteEmailSubmitContinuation extends ContinuationImpl {
    public final AccountRepository outer;
    public Object result;
    public int label;

    public UserRemoteEmailSubmitContinuation(AccountRepository userRemoteDataSource, ContinuationImpl completion) {
        super(completion);
        this.outer = userRemoteDataSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, the next entry counts as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.outer.findUserProfile(null, null, this);
    }
}
