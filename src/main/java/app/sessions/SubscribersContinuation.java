/*
 * Coroutine continuation for the suspending getRegisteredSubscribers on SessionsDependencies. Its
 * fields keep the locals that must survive a suspension, such as the maps, the iterator and the
 * current subscriber. Resuming re-enters that method, passing this object back in.
 */
package app.sessions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import sync.ScopeHandle;
import java.util.Iterator;
import java.util.Map;

@DebugMetadata(c = "com.google.firebase.sessions.api.FirebaseSessionsDependencies", f = "FirebaseSessionsDependencies.kt", l = 124, m = "getRegisteredSubscribers$com_google_firebase_firebase_sessions")
public final class SubscribersContinuation extends ContinuationImpl {
    /**
     * These fields save the suspended call's state between resumptions.
     */
    public Map registeredSubscribers;
    public Subscribers.Subscriber subscriber;
    public Map subscriberMap;
    public ScopeHandle sessionsBundle;
    public Iterator subscriberIterator;
    /**
     * Records which suspension point the call resumes from.
     */
    public int label;
    public Object spilledValue;

    public final SessionsDependencies owner;

    public SubscribersContinuation(SessionsDependencies owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    public Object invokeResult;

    @Override
    public final Object invokeSuspend(Object obj) {
        // Keeps the value the awaited step produced so the re-entered method can read it.
        this.invokeResult = obj;
        // Sets the sign bit of label, which in the usual Kotlin coroutine pattern tells the method
        // this is a resumption that reuses this continuation; for example, label 1 becomes
        // 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return owner.getRegisteredSubscribers(this);
    }
}
