/*
 * Turns a ReleasesIdCollectionResultDto into a plain list of release id values as a two-argument
 * suspend lambda. invoke builds a fresh instance through create, which stores the DTO in result,
 * and runs its body at once. The body has no suspension point, so the list itself is returned to
 * the caller.
 */
package app.releasegroup;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import no.rensavo.sdk.android.apiclient.data.model.dto.IdDto;
import no.rensavo.data.common.model.dto.ReleasesIdCollectionResultDto;

@DebugMetadata(
        c = "no.rensavo.data.releasegroup.ReleaseGroupRemoteDataSource$filterPresentReleaseIds$2",
        f = "ReleaseGroupRemoteDataSource.kt",
        l = {},
        m = "invokeSuspend"
)
public final class PresentReleaseIdsFilter extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the value passed to create; invokeSuspend casts it to ReleasesIdCollectionResultDto,
    // so any other type fails with ClassCastException.
    public Object result;

    // This constructor is never meant to be used and always fails.
    public PresentReleaseIdsFilter() {
        super(0);
        throw null;
    }

    public PresentReleaseIdsFilter(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before the DTO is touched.
        ResultKt.throwOnFailure(outcome);
        Iterable<IdDto> releaseIds = (Iterable) ((ReleasesIdCollectionResultDto) this.result).getReleasesIds();
        // Presized to the source size when it is a Collection, otherwise to 10. Ids keep the DTO
        // order, so entries {a},{b} give [a, b], and an empty source gives an empty list.
        Collection ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(releaseIds, 10));
        for (IdDto idDto : releaseIds) {
            ids.add(idDto.getId());
        }
        return ids;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        PresentReleaseIdsFilter filter = new PresentReleaseIdsFilter(2, completion);
        filter.result = value;
        return (Continuation<Unit>) (Continuation) filter;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // Each call works on its own new instance, so separate invocations never share result.
        return ((PresentReleaseIdsFilter) (Object) this.create((ReleasesIdCollectionResultDto) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
