package app.sync2;

import app.releasegroup.UserReleaseGroupService;
import app.releasegroup.WishlistReleaseRemover;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Saved state for suspending useCase.remove. releaseId and wishlistRelease keep its locals alive
 * between suspensions.
 */
@DebugMetadata(c = "no.rensavo.core.wishlist.usecase.RemoveReleaseFromWishlistUseCase", f = "RemoveReleaseFromWishlistUseCase.kt", l = {16, 14}, m = "invoke")
public final class RemoveReleaseFromWishlistContinuation extends ContinuationImpl {
    public Object result;
    public final WishlistReleaseRemover useCase;
    public String releaseId;
    public int label;
    public UserReleaseGroupService wishlistRelease;

    public RemoveReleaseFromWishlistContinuation(WishlistReleaseRemover removeReleaseFromWishlistUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = removeReleaseFromWishlistUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells remove this is a resumed call, so it continues from label rather
        // than beginning anew.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.remove(null, this);
    }
}
