/*
 * Continuation for the profile repository's updateProfile; receiver, profile, avatar and userId
 * are slots the call can fill before suspending, while result gets the resumed value and label the
 * step to continue from.
 */
package app.userprofile;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.user.BeatProfileRepository", f = "BeatProfileRepository.kt", l = {105, 107, 108}, m = "updateUserProfile")
public final class BeatProfileUpdateContinuation extends ContinuationImpl {
    public final app.user.profile.ProfileRepositoryHolder outer;
    public Object result;
    public Object receiver;
    public Object profile;
    public Object avatar;
    public String userId;
    public int label;

    public BeatProfileUpdateContinuation(app.user.profile.ProfileRepositoryHolder profileRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // With the sign bit set, updateProfile takes this entry as a resume rather than a new
        // call.
        this.label |= Integer.MIN_VALUE;
        return this.outer.updateProfile(null, null, null, this);
    }
}
