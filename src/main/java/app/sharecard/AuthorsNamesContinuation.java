/*
 * Keeps the state of getAuthorsName on ShareImageCreator across its one suspension point. When
 * resumed, it stores the result and calls that method again, passing itself as the continuation.
 */
package app.sharecard;

@kotlin.coroutines.jvm.internal.DebugMetadata(
    c = "no.rensavo.data.sharing.BeatShareReleaseRepository",
    f = "BeatShareReleaseRepository.kt",
    l = {91},
    m = "getAuthorsNames")
public final class AuthorsNamesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
  public Object result;
  public int label;
  public final ShareImageCreator this$0;

  public AuthorsNamesContinuation(ShareImageCreator repository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
    super(continuation);
    this.this$0 = repository;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // Setting the sign bit tells getAuthorsName that this is a resume rather than a fresh call;
    // the lower bits keep the saved state.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.getAuthorsName(null, this);
  }
}
