package app.settings.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Base class for Hilt layout fragments that extend this.
 *
 * All SettingsFragments perform dependency injection at the onAttach method.
 */
public abstract class BaseHiltLayoutFragment extends yd.b_2 implements da.b_2 {
    public volatile aa.e_2 componentManager;
    public aa.h_2 componentContext;
    public boolean contextInitialized;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltLayoutFragment() {
        super(2131558493); // layout resource id
    }

    // Attach to an Activity: checks that the context did not change, then injects once.
    @Override
    public final void D(Activity activity) {
        // Called before ensureContext(), so the check sees any context created earlier.
        a0 = true;
        aa.h_2 context = this.componentContext;
        E6.i_2.f(context == null || aa.e_2.c(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        // D and E share this flag, so injection happens once per instance whichever attach runs
        // first.
        if (!injected) {
            injected = true;
            ((LayoutFragmentInjector) b()).inject((SettingsFragment) this);
        }
    }

    // Attach to a Context: injects once.
    @Override
    public final void E(Context context) {
        super.E(context);
        ensureContext();
        if (!injected) {
            injected = true;
            ((LayoutFragmentInjector) b()).inject((SettingsFragment) this);
        }
    }

    // Layout inflater bound to the component context.
    @Override
    public final LayoutInflater K(Bundle bundle) {
        LayoutInflater layoutInflater = super.K(bundle);
        // Returns a clone, leaving the inherited inflater untouched.
        return layoutInflater.cloneInContext(
                new aa.h_2(layoutInflater, this)
        );
    }

    // Generated component, created lazily.
    @Override
    public final Object b() {
        // Volatile plus a second check under the lock creates one manager even when threads race.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new aa.e_2(this);
                }
            }
        }
        return componentManager.b();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Z9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContext() {
        // Only the first call creates the context. contextInitialized is computed once, from the
        // context present at that time.
        if (componentContext == null) {
            Context defaultContext = super.o();
            componentContext = new aa.h_2(defaultContext, this);
            contextInitialized = X9.a_2.a(super.o());
        }
    }

    // Context of the fragment, wrapped for the component.
    @Override
    public final Context o() {
        // Returns null before any base context exists unless contextInitialized was already set.
        if (super.o() == null && !contextInitialized) {
            return null;
        }
        ensureContext();
        return componentContext;
    }
}
