/*
 * Groups release genres into a map from release id to that release's genres, run as a two-argument
 * suspend lambda. create stores the incoming list on a new instance and invoke starts it with
 * Unit. invokeSuspend then builds the map in one step without suspending. Keys appear in the order
 * their ids first occur, and each list keeps input order.
 */
package app.release;

import app.entity.ReleaseGenre;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** @see ReleaseLocalDataSource#loadGenres */
@DebugMetadata(c = "no.rensavo.data.release.ReleaseLocalDataSource$loadGenres$1", f = "ReleaseLocalDataSource.kt", l = {}, m = "invokeSuspend")
public final class LoadGenresContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
  // Set by create; invokeSuspend casts it to List<ReleaseGenre>, so a null value throws
  // NullPointerException when the loop starts.
  public Object genres;

  // Not usable; always throws.
  public LoadGenresContinuation() {
    super(0);
    throw null;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    // Each call gets its own instance with arity 2, so runs never share the stored list.
    LoadGenresContinuation continuation = new LoadGenresContinuation(2, completion);
    continuation.genres = value;
    return (Continuation<Unit>) (Continuation) continuation;
  }

  @Override
  public final Object invoke(Object value, Object p2) {
    LoadGenresContinuation continuation = (LoadGenresContinuation) (Object) create(value, (Continuation<?>) p2);
    // Unit is a success result, so throwOnFailure lets the grouping run.
    return continuation.invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);

    // Groups the genres by release id, keeping their order.
    List<ReleaseGenre> genreList = (List<ReleaseGenre>) this.genres;
    LinkedHashMap<String, List<ReleaseGenre>> genresByRelease = new LinkedHashMap<>();

    for (ReleaseGenre genre : genreList) {
      String releaseId = genre.releaseId;
      // The get skips computeIfAbsent for ids already seen, and computeIfAbsent inserts an empty
      // ArrayList for a new id. A null releaseId is grouped under a null key, which LinkedHashMap
      // accepts.
      Object group = genresByRelease.get(releaseId);

      if (group == null) {
        group = genresByRelease.computeIfAbsent(releaseId, k -> new java.util.ArrayList());
      }

      ((List<ReleaseGenre>) group).add(genre);
    }

    // Empty input gives an empty map. Each id keeps its own list, genres for ids r1, r2,
    // r1 give {r1=[1st, 3rd], r2=[2nd]}.
    return genresByRelease;
  }

  public LoadGenresContinuation(int arity, Continuation completion) {
    super(arity, completion);
  }
}
