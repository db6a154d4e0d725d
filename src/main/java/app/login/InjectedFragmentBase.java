/*
 * Handles Hilt injection for the login fragment, on top of LoginFragment. The Hilt
 * FragmentComponentManager is created lazily under a lock, and a wrapped context is built on first
 * attach or first getContext. Inflation and getContext are routed through the fragment's
 * component. Injection into the fragment, cast to LoginFragment2, happens through FragmentInjector
 * on whichever onAttach overload runs first, and the injected flag blocks repeats.
 */
package app.login;


import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class InjectedFragmentBase extends LoginFragment implements GeneratedComponentManager {
    /**
     * Created once by ensureComponent and returned by getContext from then on. It is null before
     * the first attach.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContext;
    /**
     * Volatile because generatedComponent reads it outside the lock on its fast path.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped to true before injecting, so calls of both onAttach overloads inject only once.
     */
    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Fails with IllegalStateException if the existing wrapper's activity differs from the new
        // one, which means the fragment instance was retained across hosts.
        com.google.common.base.Preconditions.checkState(
                contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureComponent();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((LoginFragment2) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponent();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((LoginFragment2) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater handed out is a clone bound to a Hilt wrapper around the original
        // inflater.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the unsynchronized check skips the lock once the manager exists,
        // and the inner check stops two threads from both creating one.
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
        // Wraps the inherited factory so that Hilt-injected view models resolve first and the
        // inherited factory handles the rest.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // A detached fragment reports null unless the fix is disabled, in which case the cached
        // wrapper is returned.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureComponent();
        return componentContext;
    }

    public final void ensureComponent() {
        if (componentContext == null) {
            // Uses super.getContext() because the overridden getContext calls back into this
            // method.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Reads the flag once, together with building the wrapper, so it stays fixed for this
            // instance.
            disableGetContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
