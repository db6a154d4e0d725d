/*
 * Keeps the state of generateShareImages on ShareImageCreator across up to three suspension
 * points. The L$ fields hold values that must survive each suspension, and resuming re-enters the
 * method with this object.
 */
package app.sharecard;

@kotlin.coroutines.jvm.internal.DebugMetadata(
    c = "no.rensavo.data.sharing.BeatShareReleaseRepository",
    f = "BeatShareReleaseRepository.kt",
    l = {48, 52, 52},
    m = "getStickerData")
public final class StickerDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public int label;
  public ShareImageCreator L$0;
  public Object L$1;
  public Object L$2;
  public Object L$3;
  public Object L$4;
  public Object result;
  public final ShareImageCreator this$0;

  public StickerDataContinuation(ShareImageCreator repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = repository;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // The sign bit marks a resume, so the callee reuses this object and its spilled fields instead
    // of starting over.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.generateShareImages(null, this);
  }
}
