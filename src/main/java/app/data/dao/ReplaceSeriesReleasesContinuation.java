/*
 * Holds the suspended state of ReleaseDao2's replaceSeriesReleases so that it can resume.
 * invokeSuspend records the delivered result and re-enters that function, passing this object and
 * null for every other argument.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.List;

@DebugMetadata(c = "no.rensavo.data.common.db.dao.ReleaseDao$DefaultImpls", f = "ReleaseDao.kt", l = {36, 37, 38}, m = "replaceSeriesReleases")
public final class ReplaceSeriesReleasesContinuation extends ContinuationImpl {
	public ReleaseDao dao;
	public String seriesId;
	public List releases;
	public Object result;
	public int labelState;

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// Setting the sign bit marks the state as a resumption and keeps the low bits; for
		// example, a state of 2 becomes 0x80000002.
		this.labelState |= Integer.MIN_VALUE;
		return ReleaseDao2.DefaultImpls.replaceSeriesReleases(null, null, null, this);
	}

	public ReplaceSeriesReleasesContinuation(Continuation continuation) {
		super(continuation);
	}
}
