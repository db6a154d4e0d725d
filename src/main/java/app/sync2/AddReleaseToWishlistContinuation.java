package app.sync2;

import app.releasegroup.UserReleaseGroupService;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Saved state for suspending EventTrackingRepository.trackAndSave. releaseId and wishlistRelease
 * keep its locals alive across suspensions.
 */
@DebugMetadata(c = "no.rensavo.core.wishlist.usecase.AddReleaseToWishlistUseCase", f = "AddReleaseToWishlistUseCase.kt", l = {20, 18}, m = "invoke")
public final class AddReleaseToWishlistContinuation extends ContinuationImpl {
    public Object result;
    public final EventTrackingRepository useCase;
    public String releaseId;
    public int label;
    public UserReleaseGroupService wishlistRelease;

    public AddReleaseToWishlistContinuation(EventTrackingRepository addReleaseToWishlistUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = addReleaseToWishlistUseCase;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this as a resumption, so trackAndSave continues from the stored label
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.trackAndSave(null, this);
    }
}
