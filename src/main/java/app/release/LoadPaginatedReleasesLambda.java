/*
 * Merges a page of release DTOs with detail and media maps and an ordered id list. invoke builds a
 * fresh instance that holds the three inputs next to the releases given at construction, then runs
 * invokeSuspend at once. invokeSuspend wraps the maps and ids in a ReleaseDtoMappingContainer and
 * hands it, with the releases, to a ProfilesMergeFunction built over the shared profilesMerger.
 */
package app.release;

import app.mapping.AccessFactory;
import app.mapping.ReleaseDtoMappingContainer;
import app.transform.NullableProperty;
import app.transform.ProfilesMergeFunction;
import java.util.List;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;

import no.rensavo.data.common.model.dto.ReleaseDto;

@DebugMetadata(c = "no.rensavo.data.release.BeatReleaseRepository$loadPaginatedReleases$1$4", f = "BeatReleaseRepository.kt", l = {}, m = "invokeSuspend")
public final class LoadPaginatedReleasesLambda extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
   public Map detailsById;
   public Map mediaById;
   public List orderedIds;
   // Fixed at construction and passed on to each instance that invoke creates.
   public final List<ReleaseDto> releases;

   public LoadPaginatedReleasesLambda(List<ReleaseDto> list, Continuation<? super LoadPaginatedReleasesLambda> continuation) {
      // Arity 4: three inputs plus the continuation.
      super(4, (Continuation) continuation);
      this.releases = list;
   }
   
   @Override
   public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
      Map detailsById = (Map) p1;
      Map mediaById = (Map) p2;
      List orderedIds = (List) p3;
      Continuation continuation = (Continuation) p4;
      LoadPaginatedReleasesLambda lambda = new LoadPaginatedReleasesLambda(releases, continuation);
      lambda.detailsById = detailsById;
      lambda.mediaById = mediaById;
      lambda.orderedIds = orderedIds;
      return lambda.invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      Map map = this.detailsById;
      Map map2 = this.mediaById;
      List list = this.orderedIds;
      NullableProperty profilesMerger = AccessFactory.profilesMerger;
      // A new merge function wraps the shared profilesMerger on every run; the merge result is
      // returned directly, without suspending.
      ProfilesMergeFunction mergeFn = new ProfilesMergeFunction(profilesMerger);
      ReleaseDtoMappingContainer param1 = new ReleaseDtoMappingContainer(map, map2, list);
      return mergeFn.invoke(this.releases, param1);
   }
}
