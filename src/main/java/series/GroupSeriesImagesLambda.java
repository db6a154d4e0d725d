/*
 * Suspend lambda that groups series images by entityId into a LinkedHashMap of lists. create puts
 * the input list in L$0 on a fresh instance, and invoke creates and runs it immediately.
 * invokeSuspend then builds the map in one loop without suspending.
 */
package series;

import app.entity.ImageEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "no.rensavo.data.series.SeriesLocalDataSource$loadSeriesImages$1", f = "SeriesLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class GroupSeriesImagesLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object L$0;

    public GroupSeriesImagesLambda(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        GroupSeriesImagesLambda lambda = new GroupSeriesImagesLambda(2, completion);
        lambda.L$0 = value;
        return (Continuation<Unit>) (Continuation) lambda;
    }

    @Override
    public final Object invoke(Object input, Object continuation) {
        // The cast to List rejects other input types with ClassCastException.
        return ((GroupSeriesImagesLambda) (Object) create((List) input, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object looper) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown at this point.
        ResultKt.throwOnFailure(looper);
        Iterable source = (Iterable) this.L$0;
        // Groups the images by the id of the entity they belong to.
        LinkedHashMap destination = new LinkedHashMap();
        for (Object element : source) {
            // Images whose entityId is null are collected together under a null key.
            Object key = ((ImageEntity) element).entityId;
            // A missing key gets a new list. Inputs with ids 3, 3, 5 give 3 mapped to two images
            // and 5 to one, in input order.
            Object list = destination.get(key);
            if (list == null) {
                list = new ArrayList();
                destination.put(key, list);
            }
            ((List) list).add(element);
        }
        return destination;
    }
}
