/*
 * Continuation for the profile repository's fetchAvatars. invokeSuspend stores the resumed value
 * in result, then calls fetchAvatars on outer again with this object, so the call carries on from
 * the step recorded in label.
 */
package app.userprofile;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.user.BeatProfileRepository", f = "BeatProfileRepository.kt", l = 122, m = "fetchAvatars")
public final class BeatProfileAvatarsFetchContinuation extends ContinuationImpl {
    public final app.user.profile.ProfileRepositoryHolder outer;
    public Object result;
    public int label;

    public BeatProfileAvatarsFetchContinuation(app.user.profile.ProfileRepositoryHolder profileRepository, ContinuationImpl completion) {
        super(completion);
        this.outer = profileRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags a resumption, so fetchAvatars can tell this entry from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.outer.fetchAvatars(this);
    }
}
