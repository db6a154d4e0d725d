/*
 * Holds the state of SessionSubmitter.submit across a suspension: the query and repository it
 * keeps, the value it resumes with, and its step label. invokeSuspend stores that value, sets the
 * top bit of label, and re-enters submit with this object, so submit continues from its saved
 * step.
 */
package app.search.usecase;

import search.SearchQueryWriter;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   f = "SaveSearchQueryUseCase.kt",
   l = {13, 13},
   m = "invoke",
   c = "no.rensavo.core.search.usecase.SaveSearchQueryUseCase"
)
public final class SaveSearchQueryContinuation extends ContinuationImpl {

	public String query;
	public SearchQueryWriter repository;
	public Object result;
	public int label;
	public final SessionSubmitter this$0;

	public SaveSearchQueryContinuation(SessionSubmitter owner, ContinuationImpl completion) {
		super(completion);
		this.this$0 = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.this$0.submit(null, this);
	}
}
