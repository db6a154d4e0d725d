/*
 * Saves the suspended state of PrefsSessionStore's device-id generation and save. Two slots keep
 * values between suspensions, and resumption calls the companion's generateAndSaveDeviceId again
 * with the store and this frame.
 */
package app.session;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.session.PrefsSessionStore", f = "PrefsSessionStore.kt", l = {247, 154, 158}, m = "generateAndSaveDeviceId")
public final class PrefsSessionStoreContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    // savedFirst and savedSecond keep values that must survive a suspension.
    public Object savedFirst;
    public Object result;
    public Object savedSecond;
    public final PrefsSessionStore store;

    public PrefsSessionStoreContinuation(PrefsSessionStore prefsSessionStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.store = prefsSessionStore;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit and keeps the low bits, e.g. label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return PrefsSessionStore.Companion.generateAndSaveDeviceId(this.store, this);
    }
}
