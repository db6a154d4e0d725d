/*
 * Suspension frame for ReleasePersistHandler.saveActors that keeps the release and actors fields,
 * the resume value and the label across a suspension. invokeSuspend stores the value, sets the
 * label's sign bit to mark a resume and re-enters saveActors with this frame.
 */
package app.data.db;

import no.rensavo.data.common.model.dto.ReleaseDto;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.data.common.db.ReleasePersistHandler", f = "ReleasePersistHandler.kt", l = {55, 58}, m = "saveActors")
public final class SaveActorsContinuation extends ContinuationImpl {
    public ReleasePersistHandler release;
    public ReleaseDto actors;
    public Object result;
    public int label;
    public final ReleasePersistHandler handler;


    public SaveActorsContinuation(ReleasePersistHandler handler, ContinuationImpl continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ReleasePersistHandler.saveActors(handler, null, this);
    }
}
