/*
 * Continuation for the stream use case's invoke. It has slots for the receiver, the enabled flag
 * and a PlaybackState array, with result for the resumed value, label for the step and useCase for
 * the instance to re-enter.
 */
package settings;

import app.catalog.PlaybackState;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.core.settings.usecase.UpdateStreamOnlyOnWifiSettingUseCase", f = "UpdateStreamOnlyOnWifiSettingUseCase.kt", l = {18, 21, 23}, m = "invoke")
public final class UpdateStreamOnlyOnWifiSettingContinuation extends ContinuationImpl {
    public UpdateStreamOnlyOnWifiSettingUseCase receiver;
    public boolean enabled;
    public Object result;
    public PlaybackState[] streams;
    public int label;
    public final UpdateStreamOnlyOnWifiSettingUseCase useCase;

    public UpdateStreamOnlyOnWifiSettingContinuation(UpdateStreamOnlyOnWifiSettingUseCase updateStreamOnlyOnWifiSettingUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = updateStreamOnlyOnWifiSettingUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit lets invoke see this call as a resumption of its own continuation.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.invoke(false, this);
    }
}
