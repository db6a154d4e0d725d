/*
 * Hilt base for the speed-picker dialog fragment. It wraps the host context, injects the subclass
 * once through PlayerFragmentInjector, and returns that wrapper from getContext and to inflation.
 * The component manager is built lazily under componentLock.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment.contextfix.FragmentContextFix;

import actiondialog.AbstractDialogFragment;

import no.rensavo.presentation.player.SpeedPickerDialogFragment;

public abstract class HiltPlayerFragment extends AbstractDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Null until ensureContextWrapper first runs, then reused for the fragment's lifetime.
     */
    public android.content.ContextWrapper contextWrapper;
    /**
     * Stores isContextFixDisabled's result. While it is false, a detached fragment's getContext
     * returns null.
     */
    public boolean hasContextFix;
    /**
     * Volatile so a reader outside the lock never sees a half-built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards against injecting twice when both attach overloads are called.
     */
    public boolean injected = false;

    /**
     * Uses super.getContext because this class's getContext calls this method, which would
     * otherwise recurse.
     */
    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.hasContextFix = FragmentContextFix.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails with IllegalStateException when an existing wrapper belongs to another activity.
        com.google.common.base.Preconditions.checkState(this.contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            // The casts require the component to implement PlayerFragmentInjector and this to be a
            // SpeedPickerDialogFragment.
            this.injected = true;
            ((PlayerFragmentInjector) generatedComponent()).injectPlayerFragment((SpeedPickerDialogFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((PlayerFragmentInjector) generatedComponent()).injectPlayerFragment((SpeedPickerDialogFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views get the Hilt wrapper as their context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            Object obj = this.componentLock;
            synchronized (obj) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory handles Hilt view models and defers others to the base factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Detached with the flag false gives null; any other case gives the cached wrapper.
        if (super.getContext() == null && !this.hasContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
