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
@va.f_2(c = "no.rensavo.presentation.settings.SettingsViewModel$updateLanguagesState$1", f = "SettingsViewModel.kt", l = {}, m = "invokeSuspend")
public final class UpdateLanguagesStateContinuation extends va.j_2 implements Ca.p_2 {
    public final SettingsViewModel viewModel;

    public UpdateLanguagesStateContinuation(SettingsViewModel viewModel, ta.d_2<? super UpdateLanguagesStateContinuation> continuation) {
        super(2, (ta.d_2) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final ta.d_2<app.collections.D_2> create(Object scope, ta.d_2<?> continuation) {
        return (ta.d_2<app.collections.D_2>) (ta.d_2) new UpdateLanguagesStateContinuation(this.viewModel, (ta.d_2) continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateLanguagesStateContinuation) (Object) create(scope, (ta.d_2) continuation)).invokeSuspend(app.collections.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ua.a_2 coroutineSingletons = ua.a_2.COROUTINE_SUSPENDED;
        na.o_2.b($result);
        SettingsInit.init();
        Context context = this.viewModel.context;
        LocaleList supportedLocales = LocaleConfigs.createLocaleConfig(context).getSupportedLocales();
        // A null list counts as zero. Exactly one supported locale gives false, which leaves
        // languageName null.
        boolean showLanguages = (supportedLocales != null ? supportedLocales.size() : 0) > 1;
        String languageName = null;
        if (showLanguages) {
            R.f_2 wrap;
            // The "locale" system service exists only from API 33.
            if (Build.VERSION.SDK_INT >= 33) {
                Object systemService = context.getSystemService("locale");
                if (systemService != null) {
                    LocaleList locales = K.j_2.a(systemService);
                    wrap = new R.f_2(new R.h_2(locales));
                } else {
                    wrap = null;
                }
                // A missing service falls back to R.f_2.b.
                if (wrap == null) {
                    wrap = R.f_2.b;
                }
            } else { // below API 33, use the compat lookup
                wrap = R.f_2.a(K.g_2.b(context));
            }
            Locale locale = wrap.a.a.get(0);
            // A null first locale leaves languageName null and still publishes state.
            if (locale != null) {
                languageName = locale.getDisplayLanguage();
            }
        }
        // State is published whether or not languages are shown.
        this.viewModel.profileSwitchFlow.i(null, new LanguagesState(showLanguages, languageName));
        return app.collections.D_2.a;
    }
}
