/*
 * Holds the suspended state of a suspend default method: its label, the saved overlays and owner,
 * and the last resumed result. invokeSuspend stores the result, sets the top bit of labelState and
 * re-enters ContactRepository.DefaultImpls.refreshContacts with itself as the continuation.
 */
package app.data.dao;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.BannerOverlayDao$DefaultImpls", f = "BannerOverlayDao.kt", l = {20, 21}, m = "replaceBannerOverlays")
public final class ReplaceBannerOverlaysContinuation extends ContinuationImpl {

  // Fields
  public int labelState;
  public List overlays;
  public ContactRepository owner;
  public Object result;

  public ReplaceBannerOverlaysContinuation() {
    super(null);
    throw null;
  }

  public ReplaceBannerOverlaysContinuation(final Continuation continuation) {
    super(continuation);
  }

  @Override
  public final Object invokeSuspend(final Object input) {
    this.result = input;
    // The set sign bit tells the re-entered method that this is a resumption, so it continues from
    // the saved label instead of starting over.
    this.labelState |= 0x80000000;
    return ContactRepository.DefaultImpls.refreshContacts(null, null, this);
  }
}
