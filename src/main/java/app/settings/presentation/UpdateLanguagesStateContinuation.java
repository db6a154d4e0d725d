package app.settings.presentation;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

/**
 * UpdateLanguagesStateContinuation - Continuation for the updateLanguagesState coroutine
 * of SettingsViewModel.
 *
 * 1. Check if more than one supported locale is declared (showLanguages flag)
 * 2. If so: get the display language of the first current locale, using the
 *    locale system service on API 33 and above
 * 3. Create LanguagesState (showLanguages, languageName) and publish it to the view model's flow
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "no.rensavo.presentation.settings.SettingsViewModel$updateLanguagesState$1", f = "SettingsViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateLanguagesStateContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SettingsViewModel viewModel;

    public UpdateLanguagesStateContinuation(SettingsViewModel viewModel, kotlin.coroutines.Continuation<? super UpdateLanguagesStateContinuation> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object scope, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new UpdateLanguagesStateContinuation(this.viewModel, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateLanguagesStateContinuation) (Object) create(scope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        SettingsInit.init();
        Context context = this.viewModel.context;
        LocaleList supportedLocales = LocaleConfigs.createLocaleConfig(context).getSupportedLocales();
        // A null list counts as zero. Exactly one supported locale gives false, which leaves
        // languageName null.
        boolean showLanguages = (supportedLocales != null ? supportedLocales.size() : 0) > 1;
        String languageName = null;
        if (showLanguages) {
            androidx.core.os.LocaleListCompat wrap;
            // The "locale" system service exists only from API 33.
            if (Build.VERSION.SDK_INT >= 33) {
                Object systemService = context.getSystemService("locale");
                if (systemService != null) {
                    LocaleList locales = ((android.app.LocaleManager) systemService).getApplicationLocales();
                    wrap = androidx.core.os.LocaleListCompat.wrap(locales);
                } else {
                    wrap = null;
                }
                // A missing service falls back to the empty locale list.
                if (wrap == null) {
                    wrap = androidx.core.os.LocaleListCompat.getEmptyLocaleList();
                }
            } else { // below API 33, use the compat lookup
                wrap = androidx.core.app.LocaleManagerCompat.getApplicationLocales(context);
            }
            Locale locale = wrap.get(0);
            // A null first locale leaves languageName null and still publishes state.
            if (locale != null) {
                languageName = locale.getDisplayLanguage();
            }
        }
        // State is published whether or not languages are shown.
        this.viewModel.profileSwitchFlow.setValue(new LanguagesState(showLanguages, languageName));
        return kotlin.Unit.INSTANCE;
    }
}
