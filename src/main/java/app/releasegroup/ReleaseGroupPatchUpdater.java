/*
 * Turns the result of a single release-group patch into a pair of a change id and the updated
 * group info. invoke receives the parsed SingleReleaseGroupPatchDto and the retrofit Response,
 * stores them on a fresh instance and runs the body at once. Nothing in the body suspends, so the
 * Pair is returned directly.
 */
package app.releasegroup;

import app.catalog.ChangeId;
import app.dispatch.ValidationUtils;
import retrofit2.Response;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import no.rensavo.data.common.model.dto.ReleaseGroupBaseInfoDto;
import no.rensavo.data.common.model.dto.SingleReleaseGroupPatchDto;

@DebugMetadata(
        c = "no.rensavo.data.releasegroup.ReleaseGroupRemoteDataSource$updateReleaseGroup$2",
        f = "ReleaseGroupRemoteDataSource.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ReleaseGroupPatchUpdater extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public SingleReleaseGroupPatchDto patch;
    // Holds the retrofit Response that the change id is read from; the body is taken from patch
    // instead.
    public Response client;

    public ReleaseGroupPatchUpdater(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(outcome);
        SingleReleaseGroupPatchDto patch = this.patch;
        // The id is taken from the Response rather than the DTO, so both invoke arguments are
        // required to build the result.
        ChangeId changeId = ValidationUtils.extractChangeHeader(this.client);
        ReleaseGroupBaseInfoDto releaseGroup = patch.getGroup();
        // The ChangeId comes first and the group info second; callers depend on this order when
        // reading the Pair.
        return new Pair<>(changeId, releaseGroup);
    }

    @Override
    public final Object invoke(Object patch, Object client, Object completion) {
        ReleaseGroupPatchUpdater updater = new ReleaseGroupPatchUpdater(3, (Continuation) completion);
        updater.patch = (SingleReleaseGroupPatchDto) patch;
        updater.client = (Response) client;
        return updater.invokeSuspend(Unit.INSTANCE);
    }
}
