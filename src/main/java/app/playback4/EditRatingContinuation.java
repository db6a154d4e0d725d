/*
 * Keeps the state of ReleaseAlternatesLoader.invoke across suspension: its fields carry the ids,
 * the rating value and the last result, and invokeSuspend re-enters invoke with this object as its
 * continuation.
 */
package app.playback4;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "no.rensavo.core.rating.usecase.EditReleaseRatingUseCase",
   f = "EditReleaseRatingUseCase.kt",
   l = {26, 27, 28},
   m = "invoke"
)
public final class EditRatingContinuation extends ContinuationImpl {
   
   public int stateBits;
   public Object lastResult;
   public Object savedState;
   public String releaseId;
   public String ratingValue;
   public int labelIndex;
   public String userId;
   public final ReleaseAlternatesLoader useCase;

   public EditRatingContinuation(ReleaseAlternatesLoader useCase, ContinuationImpl continuation) {
      super(continuation);
      this.useCase = useCase;
   }
   
   @Override
   public final Object invokeSuspend(Object result) {
      this.lastResult = result;
      // The sign bit is set before re-entry so that invoke can tell a resumption from a fresh
      // call.
      this.stateBits |= Integer.MIN_VALUE;
      return useCase.invoke(0, null, null, null, this);
   }
}
