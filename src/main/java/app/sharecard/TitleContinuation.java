/*
 * Keeps the state of getReleaseTitle on ShareImageCreator across its one suspension point. When
 * resumed, it stores the result and calls that method again with itself as the continuation.
 */
package app.sharecard;

@kotlin.coroutines.jvm.internal.DebugMetadata(
    c = "no.rensavo.data.sharing.BeatShareReleaseRepository",
    f = "BeatShareReleaseRepository.kt",
    l = {79},
    m = "getTitle")
public final class TitleContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final ShareImageCreator this$0;

  public TitleContinuation(ShareImageCreator repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = repository;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Setting the sign bit lets getReleaseTitle tell a resume from a fresh call; the lower bits
    // hold the saved state.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.getReleaseTitle(null, this);
  }
}
