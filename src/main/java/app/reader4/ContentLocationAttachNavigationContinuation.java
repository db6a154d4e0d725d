/*
 * Holds the paused state of ContentLocationImpl.attachNavigationItems: the owner it belongs to, a
 * location, a fetched navigation-item references response, a label and the last result. When the
 * call is resumed, invokeSuspend records the result and calls attachNavigationItems again, passing
 * this object back in.
 */
package app.reader4;

import com.telnetro.readingsystem.base.WebClientFetchNavigationItemReferencesResultData;
import com.telnetro.readingsystem.exception.TelnetroException;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.telnetro.readingsystem.base.internal.ContentLocationImpl", f = "ContentLocationImpl.kt", l = {58, 61}, m = "attachNavigationItems")
public final class ContentLocationAttachNavigationContinuation extends ContinuationImpl {
    // Holds the value or failure that the call was resumed with. It is set before re-entry so the
    // resumed call can read it.
    public Object result;
    public final ContentLocationImpl owner;
    public ContentLocationImpl location;
    public int label;
    public WebClientFetchNavigationItemReferencesResultData response;

    public ContentLocationAttachNavigationContinuation(ContentLocationImpl contentLocation, ContinuationImpl continuation) {
        super(continuation);
        this.owner = contentLocation;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption. Any TelnetroException from the resumed call propagates
        // to the caller.
        this.label |= Integer.MIN_VALUE;
        // The first argument is null on re-entry. The call gets what it needs from this object's
        // fields and returns its outcome directly.
        return this.owner.attachNavigationItems(null, this);
    }
}
