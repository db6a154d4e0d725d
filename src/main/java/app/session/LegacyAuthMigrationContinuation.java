/*
 * Saves the suspended state of LegacyAuthMigrationAgent.invoke across its suspension points. Its
 * fields keep a mutex, the agent, a legacy file, legacy SharedPreferences, a value and a
 * SessionStore between resumptions. On resumption it stores the outcome, flags itself as resumed,
 * and calls invoke again.
 */
package app.session;

import android.content.SharedPreferences;

import auth.SessionStore;

import java.io.File;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.data.session.LegacyAuthMigrationAgent", f = "LegacyAuthMigrationAgent.kt", l = {108, 58, 59, 60}, m = "invoke")
public final class LegacyAuthMigrationContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public Object result;
    // Mutex kept across suspensions.
    public kotlinx.coroutines.sync.Mutex handle;
    public LegacyAuthMigrationAgent migrationAgent;
    public File legacyFile;
    public SharedPreferences legacyPrefs;
    public Object value;
    public LegacyAuthMigrationAgent currentAgent;
    // The agent that is called back on resumption. It is fixed at construction.
    public final LegacyAuthMigrationAgent owner;
    public SessionStore store;

    public LegacyAuthMigrationContinuation(LegacyAuthMigrationAgent owner, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks resumption and keeps the state index, so label 3 becomes 0x80000003.
        this.label |= Integer.MIN_VALUE;
        return this.owner.invoke(this);
    }
}
