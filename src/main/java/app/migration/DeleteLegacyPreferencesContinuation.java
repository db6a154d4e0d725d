/*
 * Keeps the paused state of LegacyPreferencesCleaner.clearLegacyPreferences so it can continue
 * after a suspension. invokeSuspend saves the value it was resumed with and calls
 * clearLegacyPreferences again, passing null and this continuation. The two
 * SharedPreferences.Editor slots and I$0 remain on this object between suspensions.
 */
package app.migration;

import android.content.SharedPreferences;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
        f = "LegacyFilesRemovalHelper.kt",
        l = {81},
        m = "deleteLegacyDefaultPreferences",
        c = "no.rensavo.data.migration.LegacyFilesRemovalHelper"
)
public final class DeleteLegacyPreferencesContinuation extends ContinuationImpl {
    public LegacyPreferencesCleaner L$0;
    public SharedPreferences.Editor L$1;
    public SharedPreferences.Editor L$2;
    public int I$0;
    public Object result;
    public int label;
    // Set once at construction, so every resume returns to this same cleaner.
    public final LegacyPreferencesCleaner helper;

    public DeleteLegacyPreferencesContinuation(LegacyPreferencesCleaner $receiver, ContinuationImpl completion) {
        super(completion);
        helper = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit in label flags the call below as a resumption of this frame.
        this.label |= Integer.MIN_VALUE;
        return helper.clearLegacyPreferences(null, this);
    }
}
