/*
 * Keeps the state of ReleaseFeaturesLoader.invoke across suspension: the release id, the rating
 * value, an int label and the last result live in its fields, and invokeSuspend hands this object
 * back to invoke so that it resumes.
 */
package app.playback4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "no.rensavo.core.rating.usecase.RateReleaseUseCase",
   f = "RateReleaseUseCase.kt",
   l = {21, 22, 23},
   m = "invoke"
)
public final class RateReleaseContinuation extends ContinuationImpl {
   public int stateBits;
   public Object rateResult;
   public Object savedState;
   public String releaseId;
   public String ratingValue;
   public int labelIndex;
   public final ReleaseFeaturesLoader rateUseCase;

   public RateReleaseContinuation(ReleaseFeaturesLoader rateUseCase, ContinuationImpl continuation) {
      super(continuation);
      this.rateUseCase = rateUseCase;
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
      this.rateResult = result;
      // Setting the sign bit flags the re-entry as a resumption.
      this.stateBits |= Integer.MIN_VALUE;
      return rateUseCase.invoke(0, null, null, this);
   }
}
