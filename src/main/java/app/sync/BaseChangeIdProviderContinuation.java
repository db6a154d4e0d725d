/*
 * Holds the suspended state of BaseChangeIdFetcher.fetchBaseChangeId: label, the value it was
 * resumed with, and two intermediate results saved across suspensions.
 */
package app.sync;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "no.rensavo.data.useractions.BaseChangeIdProvider",
   f = "BaseChangeIdProvider.kt",
   l = {17, 21, 24},
   m = "invoke"
)
public final class BaseChangeIdProviderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object secondResult;
   public Object firstResult;
   public int label;
   public Object result;
   public final BaseChangeIdFetcher provider;

   public BaseChangeIdProviderContinuation(BaseChangeIdFetcher provider, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
      super(completion);
      this.provider = provider;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks this object as being resumed before fetchBaseChangeId is
      // re-entered with it and a null first argument.
      this.label |= Integer.MIN_VALUE;
      return this.provider.fetchBaseChangeId(null, this);
   }
}
