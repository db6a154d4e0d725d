/*
 * Keeps the state of buildShareMessage on ShareImageCreator across up to three suspension points.
 * Ints are saved in I$0 and I$1, objects in the L$ fields (including an array and a Context), and
 * resuming calls the method again with this object.
 */
package app.sharecard;

import android.content.Context;

@kotlin.coroutines.jvm.internal.DebugMetadata(
    c = "no.rensavo.data.sharing.BeatShareReleaseRepository",
    f = "BeatShareReleaseRepository.kt",
    l = {63, 69, 70},
    m = "getTextToShare")
public final class TextToShareContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public int I$0;
  public int I$1;
  public Object result;
  public int label;
  public Object L$0;
  public Object L$1;
  public Object L$2;
  public Object[] L$3;
  public Object L$4;
  public Object L$5;
  public Context L$6;
  public final ShareImageCreator this$0;

  public TextToShareContinuation(ShareImageCreator repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = repository;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // The sign bit marks a resume so that buildShareMessage restores the saved fields instead of
    // treating this as a new call.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.buildShareMessage(null, this);
  }
}
