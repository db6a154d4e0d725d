/*
 * Supplies Hilt wiring for the settings screen fragment, which uses the fragment_settings layout.
 * It lazily creates a FragmentComponentManager under componentLock, wraps the base context once in
 * ensureContext, and injects SettingsFragment through LayoutFragmentInjector on the first
 * onAttach. getContext and onGetLayoutInflater return the wrapped context so views and lookups
 * resolve against the component. The default ViewModel factory is routed through Hilt's fragment
 * factory.
 */
package app.settings.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import no.rensavo.R;

/**
 * Base class for Hilt layout fragments that extend this.
 *
 * All SettingsFragments perform dependency injection at the onAttach method.
 */
public abstract class BaseHiltLayoutFragment extends presentation.fragment.BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * volatile so the unlocked read in generatedComponent never sees a half-built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * Built lazily from the base context; null until the first ensureContext.
     */
    public android.content.ContextWrapper componentContext;
    /**
     * From FragmentContextFix; when true, getContext returns the wrapper even if the base context
     * has gone null.
     */
    public boolean contextInitialized;
    public final Object componentLock = new Object();
    /**
     * One flag for both onAttach overloads, so dependencies are injected at most once per
     * instance.
     */
    public boolean injected = false;

    public BaseHiltLayoutFragment() {
        // Hands the fragment_settings layout id to the BaseFragment constructor.
        super(R.layout.fragment_settings);
    }

    // Attach to an Activity: checks that the context did not change, then injects once.
    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper context = this.componentContext;
        com.google.common.base.Preconditions.checkState(context == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(context) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        if (!injected) {
            // The flag is set first; inject takes SettingsFragment, so the cast requires this
            // instance to be one or it throws ClassCastException.
            injected = true;
            ((LayoutFragmentInjector) generatedComponent()).inject((SettingsFragment) this);
        }
    }

    // Attach to a Context: injects once.
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        // Same one-time guard as the Activity overload; whichever attach runs first performs the
        // injection.
        if (!injected) {
            injected = true;
            ((LayoutFragmentInjector) generatedComponent()).inject((SettingsFragment) this);
        }
    }

    // Layout inflater bound to the component context.
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The clone carries the component wrapper, so views inflated from it resolve against the
        // fragment component.
        return layoutInflater.cloneInContext(
                dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this)
        );
    }

    // Generated component, created lazily.
    @Override
    public final Object generatedComponent() {
        // The first check avoids locking once a manager exists, and the second inside
        // componentLock keeps racing threads from creating two managers.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the inherited factory with Hilt's fragment factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContext() {
        if (componentContext == null) {
            // Reads super.getContext(), because this class's getContext calls ensureContext and
            // would recurse.
            Context defaultContext = super.getContext();
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(defaultContext, this);
            contextInitialized = app.fragment.contextfix.FragmentContextFix.isContextFixDisabled(super.getContext());
        }
    }

    // Context of the fragment, wrapped for the component.
    @Override
    public final Context getContext() {
        // Example: before attach with contextInitialized false this returns null; after the first
        // attach it returns the same wrapper on every call.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        ensureContext();
        return componentContext;
    }
}
