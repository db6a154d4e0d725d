/*
 * Keeps a suspended profile-sync call's state: a spilled receiver, two strings, a flag, the last
 * result and the resume label. Resumption re-enters ProfileSyncer.syncProfile with null and false
 * as arguments and this object as the continuation.
 */
package app.user.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.core.user.usecase.CreateUserProfileUseCase", f = "CreateUserProfileUseCase.kt", l = {25, 26, 27}, m = "invoke")
public final class CreateUserProfileContinuation extends ContinuationImpl {

    // Locals saved across suspensions, so the call can continue after each resume.
    public Object spilledReceiver;
    public String spilledFirstText;
    public String spilledSecondText;
    public boolean spilledFlag;
    public Object result;
    public int label;
    public final ProfileSyncer syncer;

    public CreateUserProfileContinuation(ProfileSyncer syncer, final ContinuationImpl continuation) {
        super(continuation);
        this.syncer = syncer;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit tells the suspend function that it is being resumed
        label |= Integer.MIN_VALUE;
        // The arguments are placeholders; the values saved before suspending live in the spilled
        // fields above.
        return syncer.syncProfile((String) null, (String) null, false, (Continuation) this);
    }
}
