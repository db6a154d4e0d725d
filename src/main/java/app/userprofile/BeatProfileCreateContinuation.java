/*
 * Continuation for the profile repository's createProfile. It keeps the resumed value in result
 * and the step reached in label, and has profile, apiResult and avatar slots the call can fill
 * before suspending and read back after resuming.
 */
package app.userprofile;

import common.result.Result;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

import no.rensavo.data.common.model.dto.UserProfileDto;

@DebugMetadata(c = "no.rensavo.data.user.BeatProfileRepository", f = "BeatProfileRepository.kt", l = {83, 85, 87, 90}, m = "createUserProfile")
public final class BeatProfileCreateContinuation extends ContinuationImpl {
    public final app.user.profile.ProfileRepositoryHolder outer;
    public Object result;
    public UserProfileDto profile;
    public Result apiResult;
    public Object avatar;
    public int label;

    public BeatProfileCreateContinuation(app.user.profile.ProfileRepositoryHolder profileRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marking the sign bit lets createProfile tell this resumption from a fresh call before it
        // is re-entered with this object.
        this.label |= Integer.MIN_VALUE;
        return this.outer.createProfile(null, null, false, this);
    }
}
