/*
 * Groups price entities into a map from release id to that release's prices, written as a
 * two-argument suspend lambda. create stores the incoming list on a new instance and invoke runs
 * it with Unit. invokeSuspend builds and returns the map in a single step without suspending. Key
 * order follows each id's first occurrence, and each list keeps input order.
 */
package app.release;

import app.entity.PriceEntity;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** @see ReleaseLocalDataSource#loadPrices */
@DebugMetadata(c = "no.rensavo.data.release.ReleaseLocalDataSource$loadPrices$3", f = "ReleaseLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadPricesContinuation2 extends SuspendLambda implements Function2<Object, Object, Object> {
  // Written by create and cast to List<PriceEntity> in invokeSuspend, so a null value throws
  // NullPointerException at the loop.
  public Object prices;

  // Not usable; always throws.
  public LoadPricesContinuation2() {
    super(0);
    throw null;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    // Each call builds its own instance with arity 2, so no two runs share the stored prices.
    LoadPricesContinuation2 continuation = new LoadPricesContinuation2(2, completion);
    continuation.prices = value;
    return (Continuation<Unit>) (Continuation) continuation;
  }

  @Override
  public final Object invoke(Object value, Object p2) {
    LoadPricesContinuation2 continuation = (LoadPricesContinuation2) (Object) create(value, (Continuation<?>) p2);
    // Unit counts as success, so throwOnFailure lets the grouping run.
    return continuation.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    // Groups the prices by release id, keeping their order.
    List<PriceEntity> priceList = (List<PriceEntity>) this.prices;
    LinkedHashMap<String, List<PriceEntity>> pricesByRelease = new LinkedHashMap<>();

    for (PriceEntity price : priceList) {
      String releaseId = price.releaseId;
      // For ids already seen, get finds the list without computeIfAbsent. For a new id,
      // computeIfAbsent inserts an empty ArrayList. A null releaseId is grouped under a null key,
      // which LinkedHashMap accepts.
      Object group = pricesByRelease.get(releaseId);

      if (group == null) {
        group = pricesByRelease.computeIfAbsent(releaseId, k -> new java.util.ArrayList());
      }

      ((List<PriceEntity>) group).add(price);
    }

    // Empty input gives an empty map. Each id keeps its own list, prices for r1, r2, r1
    // give {r1=[1st, 3rd], r2=[2nd]}.
    return pricesByRelease;
  }

  public LoadPricesContinuation2(int arity, Continuation completion) {
    super(arity, completion);
  }
}
