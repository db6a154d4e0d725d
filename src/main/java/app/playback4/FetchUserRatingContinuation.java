/*
 * Keeps the state of IdFetcher.fetchId across suspension, holding the data source, the release id
 * and the latest result; invokeSuspend stores the resumed result and calls fetchId again with this
 * object as its continuation.
 */
package app.playback4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import rating.local.RatingLocalDataSource;

@DebugMetadata(
   c = "no.rensavo.core.rating.usecase.FetchUserReleaseRatingUseCase",
   f = "FetchUserReleaseRatingUseCase.kt",
   l = {14, 14},
   m = "invoke"
)
public final class FetchUserRatingContinuation extends ContinuationImpl {
   
   public int stateBits;
   public Object fetchResult;
   public RatingLocalDataSource releaseInfo;
   public String releaseIdValue;
   public final IdFetcher useCase;

   public FetchUserRatingContinuation(IdFetcher useCase, ContinuationImpl continuation) {
      super(continuation);
      this.useCase = useCase;
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
      this.fetchResult = result;
      // Setting the sign bit marks the call as a resumption.
      this.stateBits |= Integer.MIN_VALUE;
      return useCase.fetchId(null, this);
   }
}
