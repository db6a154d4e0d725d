/*
 * Turns a retrofit Response into whatever ValidationUtils.extractChangeHeader returns for it.
 * invoke ignores its first argument, stores the Response in a new instance and runs invokeSuspend
 * at once, which returns that value without suspending.
 */
package app.release;

import app.dispatch.ValidationUtils;
import retrofit2.Response;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

@DebugMetadata(c = "no.rensavo.data.release.ReleaseRemoteDataSource$updateReleaseFavoriteStatus$2", f = "ReleaseRemoteDataSource.kt", l = {}, m = "invokeSuspend")
public final class UpdateFavoriteStatusLambda extends SuspendLambda implements Function3<Object, Object, Object, Object> {
   public Response response;

   public UpdateFavoriteStatusLambda(int $completion, Continuation continuation) {
      super($completion, continuation);
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3) {
      Response response = (Response) p2;
      Continuation continuation = (Continuation) p3;
      // Arity 3: the ignored first argument, the Response and the continuation.
      UpdateFavoriteStatusLambda lambda = new UpdateFavoriteStatusLambda(3, continuation);
      lambda.response = response;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }
   
   @Override
   public final Object invokeSuspend(Object $result) {
      CoroutineSingletons coroutine_suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      // A failed start result is rethrown before the response is touched.
      ResultKt.throwOnFailure($result);
      // The response is read from this instance's field, which invoke sets just before the call.
      return ValidationUtils.extractChangeHeader(this.response);
   }
}
