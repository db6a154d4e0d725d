/*
 * Continuation for the use case's invoke. receiver and enabled are slots the call can keep across
 * its suspensions, result takes the resumed value and label the step reached. useCase is the
 * instance whose invoke is re-entered with this object.
 */
package settings;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "no.rensavo.core.settings.usecase.UpdateDownloadOnlyOnWifiSettingUseCase", f = "UpdateDownloadOnlyOnWifiSettingUseCase.kt", l = {12, 13}, m = "invoke")
public final class UpdateDownloadOnlyOnWifiSettingContinuation extends ContinuationImpl {
    public UpdateDownloadOnlyOnWifiSettingUseCase receiver;
    public boolean enabled;
    public Object result;
    public int label;
    public final UpdateDownloadOnlyOnWifiSettingUseCase useCase;

    public UpdateDownloadOnlyOnWifiSettingContinuation(UpdateDownloadOnlyOnWifiSettingUseCase updateDownloadOnlyOnWifiSettingUseCase, ContinuationImpl continuation) {
        super(continuation);
        this.useCase = updateDownloadOnlyOnWifiSettingUseCase;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the re-entry as a resume.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.invoke(false, this);
    }
}
