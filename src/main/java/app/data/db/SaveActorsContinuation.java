package app.data.db;

import no.rensavo.data.common.model.dto.ReleaseDto;
import va.d_2;
import va.f_2;

@f_2(c = "no.rensavo.data.common.db.ReleasePersistHandler", f = "ReleasePersistHandler.kt", l = {55, 58}, m = "saveActors")
public final class SaveActorsContinuation extends d_2 {
    public ReleasePersistHandler release;
    public ReleaseDto actors;
    public Object result;
    public int label;
    public final ReleasePersistHandler handler;


    public SaveActorsContinuation(ReleasePersistHandler handler, d_2 continuation) {
        super(continuation);
        this.handler = handler;
    }

    // Stores the resumed value and sets the sign bit of label, keeping its lower bits, then calls
    // saveActors again with null and this object.
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return ReleasePersistHandler.saveActors(handler, null, this);
    }
}
