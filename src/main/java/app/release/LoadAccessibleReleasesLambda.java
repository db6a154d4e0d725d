/*
 * Combines two lists in a three-argument suspend function. invoke builds a new instance holding
 * the first and second list in L$0 and L$1, then runs invokeSuspend immediately. The body
 * concatenates the lists, passes the result through CollectionsKt.y and returns that value without
 * suspending.
 */
package app.release;

import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

// Class from ReleaseLocalDataSource::loadAccessibleReleases
@DebugMetadata(
   f = "ReleaseLocalDataSource.kt",
   l = {},
   m = "invokeSuspend",
   c = "no.rensavo.data.release.ReleaseLocalDataSource$loadAccessibleReleases$1$1"
)
public final class LoadAccessibleReleasesLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public List L$0;
   public List L$1;

   public LoadAccessibleReleasesLambda(int arity, Continuation completion) {
      super(arity, completion);
   }

   @Override
   public final Object invoke(Object first, Object second, Object completion) {
      // Both casts throw ClassCastException when an argument is not a List, before any instance is
      // built.
      List firstList = (List) first;
      List secondList = (List) second;
      Continuation continuation = (Continuation) completion;
      LoadAccessibleReleasesLambda lambda = new LoadAccessibleReleasesLambda(3, continuation);
      lambda.L$0 = firstList;
      lambda.L$1 = secondList;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed resumed value is rethrown before the lists are read.
      ResultKt.throwOnFailure(result);
      List firstList = this.L$0;
      List secondList = this.L$1;
      // plus keeps the elements of the first list ahead of those of the second, so [a, b] and [c]
      // give [a, b, c] before y is applied.
      return CollectionsKt.y(CollectionsKt.plus((Collection) firstList, (Iterable) secondList));
   }
}
