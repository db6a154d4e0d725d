/*
 * Declares three suspending operations on summary notifications, keyed by an int in one case and
 * by a String in the other two. Each takes a Continuation and returns Object.
 */
package notification;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface SummaryNotificationHandler {
    public Object updatePossibleDependentSummaryOnDismiss(int i, Continuation<? super Unit> continuation);

    public Object updateSummaryNotificationAfterChildRemoved(String str, boolean removed, Continuation<? super Unit> continuation);

    public Object clearNotificationOnSummaryClick(String str, Continuation<? super Unit> continuation);
}
