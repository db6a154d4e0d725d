/*
 * Continuation for the profile repository's fetchProfiles. On resume it stores the value in result
 * and re-enters fetchProfiles on outer with this object, which can also carry an API result, a
 * profile list, a user id and a repository reference across suspensions.
 */
package app.userprofile;

import common.result.Result;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.user.BeatProfileRepository", f = "BeatProfileRepository.kt", l = {55, 57, 67, 68}, m = "fetchUserProfiles")
public final class BeatProfilesFetchContinuation extends ContinuationImpl {
    public final app.user.profile.ProfileRepositoryHolder outer;
    public Result apiResult;
    public List profiles;
    public Object result;
    public String userId;
    public app.user.profile.ProfileRepositoryHolder repository;
    public int label;

    public BeatProfilesFetchContinuation(app.user.profile.ProfileRepositoryHolder profileRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this entry as a resumption.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchProfiles(this);
    }
}
