/*
 * Gives a BaseFragment that shows the fragment_actor layout Hilt injection plus a Hilt-aware
 * context, inflater and view-model factory. The component manager is built lazily under a lock.
 * The first onAttach casts the component to FragmentInjectorEntryPoint and injects the fragment,
 * which must be an ActorFragment. getContext hands out a wrapper built once from the base context.
 */
package app.ui.navigation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment.contextfix.FragmentContextFix;
import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import no.rensavo.R;
import presentation.fragment.BaseFragment;
import com.google.common.base.Preconditions;

public abstract class HiltBaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a thread that skips the lock still sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public ContextWrapper contextWrapper;
    public final Object componentLock = new Object();
    public boolean ownsContextWrapper;
    public boolean injected = false;

    public HiltBaseFragment() {
        // Fixes the layout for every subclass. BaseFragment receives it through this constructor.
        super(R.layout.fragment_actor);
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Checked again inside the lock, because another thread may have created the
                // manager while this one waited.
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // Fails with IllegalStateException if the fragment is re-attached to a different activity
        // than the one its wrapper holds.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // Guards injection. With both overloads running for one attach, members are injected once.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjectorEntryPoint) generatedComponent()).injectFragment((ActorFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjectorEntryPoint) generatedComponent()).injectFragment((ActorFragment) this);
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models marked for Hilt are created from the component, and others use the wrapped
        // default factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // A detached fragment yields null unless the context fix is disabled. In that case the
        // earlier wrapper is still returned.
        if (super.getContext() == null && !this.ownsContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the base context at the moment the wrapper is first built, never updated
            // after.
            this.ownsContextWrapper = FragmentContextFix.isContextFixDisabled(super.getContext());
        }
    }
}
