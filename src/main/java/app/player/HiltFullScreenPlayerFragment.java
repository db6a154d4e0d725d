/*
 * Hilt base for the full-screen player fragment. It wraps the host context in a Hilt wrapper,
 * injects the subclass once on attach, and serves that wrapper from getContext and to layout
 * inflation. The component manager is created lazily under a lock.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment.contextfix.FragmentContextFix;

import no.rensavo.R;
import no.rensavo.presentation.player.FullScreenPlayerFragment;

import presentation.fragment.BaseFragment;

public abstract class HiltFullScreenPlayerFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Written once under componentLock. It is volatile so the unlocked check in generatedComponent
     * sees a fully built manager.
     */
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public android.content.ContextWrapper contextWrapper;
    /**
     * Holds what isContextFixDisabled returned and decides whether getContext may return null.
     */
    public boolean hasContextFix;
    public final Object componentLock = new Object();
    /**
     * Set before injecting, so even when both onAttach overloads run, injection happens only once.
     */
    public boolean injected = false;

    public HiltFullScreenPlayerFragment() {
        super(R.layout.fragment_fullscreen_player);
    }

    /**
     * Builds the wrapper and reads the flag only on the first call. It reads super.getContext
     * because the overridden getContext calls back into this method.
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
        // The first attach passes because no wrapper exists yet. A later attach to a different
        // activity throws IllegalStateException.
        com.google.common.base.Preconditions.checkState(this.contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(this.contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            // The component must implement FullScreenPlayerInjector and this must be a
            // FullScreenPlayerFragment, or the casts throw ClassCastException.
            this.injected = true;
            ((FullScreenPlayerInjector) generatedComponent()).injectFullScreenPlayer((FullScreenPlayerFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((FullScreenPlayerInjector) generatedComponent()).injectFullScreenPlayer((FullScreenPlayerFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Cloning the inflater with the wrapper lets views inflated here see the Hilt context.
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked: the lock is taken only while no manager exists yet.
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
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment is detached and hasContextFix is false. Otherwise it
        // returns the cached wrapper, building it here on first use.
        if (super.getContext() == null && !this.hasContextFix) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
