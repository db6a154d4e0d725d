/*
 * Wires a Hilt component into a fragment that inflates fragment_editable_release_collection. On
 * attach it builds a context wrapper once and injects the instance a single time through the
 * lazily created component, cast to FragmentInjector. Layout inflation, getContext and the default
 * ViewModel factory all go through Hilt's wrapper or factory, so views and ViewModels see the
 * injected graph.
 */
package presentation.editable;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import no.rensavo.R;
import presentation.fragment.BaseFragment;

public abstract class BaseHiltFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public android.content.ContextWrapper contextWrapper;
    public boolean contextCheckPassed;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltFragment() {
        super(R.layout.fragment_editable_release_collection);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper wrapper = this.contextWrapper;
        // Throws IllegalStateException if a wrapper already exists for a different activity, which
        // means the same instance was attached again under a new host.
        com.google.common.base.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initialize();
        // The injected flag stops injection from running twice when both onAttach overloads fire.
        // The cast requires the instance to be a ReleaseCollectionFragment; any other subclass
        // throws ClassCastException.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((ReleaseCollectionFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initialize();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((ReleaseCollectionFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning with the Hilt wrapper makes views inflated by this fragment receive the wrapped
        // context.
        return onGetLayoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside it stops two threads from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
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

    public final void initialize() {
        // Runs only while contextWrapper is null, so the wrapper and the flag are computed once
        // per instance.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextCheckPassed = app.fragment.contextfix.FragmentContextFix.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attachment, when the host context is null, this returns null unless the flag set
        // in initialize is true.
        if (super.getContext() == null && !this.contextCheckPassed) {
            return null;
        }
        initialize();
        return this.contextWrapper;
    }
}
