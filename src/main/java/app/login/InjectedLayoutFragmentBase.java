/*
 * Handles Hilt injection for the web-auth screen, on top of BaseFragment with a fixed layout. A
 * FragmentComponentManager is created lazily, and a context wrapper is built on first attach or
 * first getContext. Both the inflater and getContext go through the fragment's component. The
 * first onAttach call of either kind injects the fragment as a WebAuthFragment through
 * ScreenInjector, and the injected flag keeps later calls from repeating it.
 */
package app.login;


import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;
import no.rensavo.R;
import presentation.fragment.BaseFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class InjectedLayoutFragmentBase extends BaseFragment implements GeneratedComponentManager {
    /**
     * Null until ensureComponent runs. After that, the one wrapper returned by getContext.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContext;
    /**
     * Volatile so that the lock-free first check in generatedComponent is safe.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards injection so that it happens at most once per instance, even when both attach
     * overloads are called.
     */
    public boolean injected = false;

    public InjectedLayoutFragmentBase() {
        // Every subclass inflates the web-auth layout through the BaseFragment constructor.
        super(R.layout.fragment_web_auth);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Rejects re-attachment to a different activity with IllegalStateException. The first
        // attach passes because no wrapper exists yet.
        com.google.common.base.Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        // Builds the wrapper before injection so that getContext already returns it while
        // dependencies are being injected.
        ensureComponent();
        if (!injected) {
            injected = true;
            ((ScreenInjector) generatedComponent()).injectFragment((WebAuthFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponent();
        if (!injected) {
            injected = true;
            ((ScreenInjector) generatedComponent()).injectFragment((WebAuthFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Binds the cloned inflater to a Hilt wrapper so that views inflated here can reach the
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets Hilt create view models with injected dependencies and falls back to the inherited
        // factory for the others.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureComponent() {
        if (componentContext == null) {
            // Calls the superclass getContext to avoid re-entering the override, which itself
            // calls ensureComponent.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // When detached, the result is null unless the get-context fix is disabled. In that case
        // the existing wrapper is still returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureComponent();
        return componentContext;
    }
}
