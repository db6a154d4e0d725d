/*
 * Continuation for the profile repository's deleteProfile, with userId and avatar slots the call
 * can keep across a suspension, plus the resumed value in result and the step reached in label.
 */
package app.userprofile;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.user.BeatProfileRepository", f = "BeatProfileRepository.kt", l = {98, 99}, m = "deleteUserProfile")
public final class BeatProfileDeleteContinuation extends ContinuationImpl {
    public final app.user.profile.ProfileRepositoryHolder outer;
    public Object result;
    public String userId;
    public Object avatar;
    public int label;

    public BeatProfileDeleteContinuation(app.user.profile.ProfileRepositoryHolder profileRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the resumption flag before deleteProfile is re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.outer.deleteProfile(null, this);
    }
}
