/*
 * Turns a list of tracks into playback media info for a ReleaseRepositoryImpl. invoke passes the
 * list to create, which builds a new instance tied to the same repository and stores the list in
 * L$0. invokeSuspend then gets progress from ReleaseProgressKt.computePlaybackProgress and packs
 * its position and duration into a MediaInfo.Playback, returning without suspending.
 */
package app.release;

import app.catalog.MediaInfo;
import java.util.List;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Class from ReleaseRepositoryImpl::loadReleasePlaybackMediaInfo lambda
@DebugMetadata(
   f = "BeatReleaseRepository.kt",
   l = {},
   m = "invokeSuspend",
   c = "no.rensavo.data.release.BeatReleaseRepository$loadReleasePlaybackMediaInfo$1"
)
public final class PlaybackMediaInfoLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object L$0;
   public final ReleaseRepositoryImpl this$0;

   public PlaybackMediaInfoLambda(ReleaseRepositoryImpl repository, Continuation<? super PlaybackMediaInfoLambda> completion) {
      super(2, (Continuation) completion);
      this.this$0 = repository;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // The new instance gets this$0, so the repository carries over to each invocation.
      PlaybackMediaInfoLambda lambda = new PlaybackMediaInfoLambda(this.this$0, (Continuation) completion);
      lambda.L$0 = value;
      return (Continuation) lambda;
   }

   @Override
   public final Object invoke(Object tracks, Object completion) {
      // The cast throws ClassCastException if the argument is not a List.
      return ((PlaybackMediaInfoLambda) (Object) this.create((List) tracks, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      List tracks = (List) this.L$0;
      ReleaseProgressKt progressHelper = this.this$0.localSource;
      ReleasePlaybackProgress playbackProgress = ReleaseProgressKt.computePlaybackProgress(tracks);
      String position;
      // When no progress is computed, both position and duration stay null, so the result is
      // Playback(null, null).
      if (playbackProgress != null) {
         position = playbackProgress.position;
      } else {
         position = null;
      }

      Integer duration;
      if (playbackProgress != null) {
         // The duration is boxed into an Integer so that the same variable can also hold null in
         // the no-progress case.
         duration = new Integer(playbackProgress.duration);
      } else {
         duration = null;
      }

      return new MediaInfo.Playback(position, duration);
   }
}
