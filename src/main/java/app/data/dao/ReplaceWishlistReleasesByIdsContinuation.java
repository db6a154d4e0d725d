/*
 * Holds the suspended state of ReleaseDao2's replaceWishlistReleasesByIds for resumption.
 * invokeSuspend stores the value it receives and calls that function again, passing only this
 * object, with nulls for its other parameters.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.List;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ReleaseDao$DefaultImpls", f = "ReleaseDao.kt", l = {195, 196}, m = "replaceWishlistReleasesByIds")
public final class ReplaceWishlistReleasesByIdsContinuation extends ContinuationImpl {
	public ReleaseDao dao;
	public String seriesId;
	public List releases;
	public Object result;
	public int labelState;

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// OR-ing in Integer.MIN_VALUE sets the top bit while keeping the state number; for
		// example, 1 becomes 0x80000001.
		this.labelState |= Integer.MIN_VALUE;
		return ReleaseDao2.DefaultImpls.replaceWishlistReleasesByIds(null, null, null, this);
	}

	public ReplaceWishlistReleasesByIdsContinuation(Continuation continuation) {
		super(continuation);
	}
}
