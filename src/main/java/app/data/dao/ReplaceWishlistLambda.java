/*
 * Wraps a call to ReleaseDao2's updateRecentRelease as a one-argument function, so it can be
 * handed wherever a Function1 taking a continuation is expected.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public final class ReplaceWishlistLambda implements Function1 {
	public final ReleaseDaoImpl dao;
	public final String releaseId;
	public final String seriesId;

	public ReplaceWishlistLambda(ReleaseDaoImpl releaseDaoImpl, String str, String str2) {
		this.dao = releaseDaoImpl;
		// The first constructor string is stored as seriesId and the second as releaseId, and
		// invoke passes them on in that same order.
		this.seriesId = str;
		this.releaseId = str2;
	}

	@Override // kotlin.jvm.functions.Function1
	public final Object invoke(Object continuation) {
		Continuation continuation2 = (Continuation) continuation;
		ReleaseDaoImpl releaseDaoImpl = this.dao;
		// getClass() throws NullPointerException right away if dao is null.
		releaseDaoImpl.getClass();
		return ReleaseDao2.DefaultImpls.updateRecentRelease(releaseDaoImpl, this.seriesId, this.releaseId, continuation2);
	}
}
