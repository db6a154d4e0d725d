/*
 * Wires the account-linking fragment into Hilt. On attach, it builds one context wrapper bound to
 * the fragment, lazily creates the FragmentComponentManager, and injects itself through
 * FragmentInjector. getContext hands out that wrapper, and onGetLayoutInflater hands out a wrapped
 * clone of the inflater, so lookups and inflated views go through the fragment's component. The
 * injected flag and the null check on contextWrapper keep repeated onAttach calls from injecting
 * twice or rebuilding the wrapper.
 */
package account.linking;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import no.rensavo.R;
import presentation.fragment.BaseFragment;

// Base fragment that sets up the generated component and its context wrapper before injecting itself.
public abstract class InjectableFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Built once by ensureContextWrapper and returned by every later getContext call.
     */
    public android.content.ContextWrapper contextWrapper;
    /**
     * Taken from FragmentContextFix.isContextFixDisabled when the wrapper is built. When true,
     * getContext keeps returning the wrapper after super.getContext() has gone null.
     */
    public boolean contextWrapperReady;
    public final Object componentLock = new Object();
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    /**
     * Both onAttach overloads can run for a single attach, so this flag makes injectFragment run
     * only once per instance.
     */
    public boolean injected = false;

    public InjectableFragment() {
        super(R.layout.fragment_account_linking);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when a wrapper already exists for a different activity, which means the same
        // fragment instance was attached to a second activity.
        com.google.common.base.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // The cast means only AccountLinkingFragment may extend this class; any other subclass
        // throws ClassCastException here.
        if (!injected) {
            injected = true;
            ((FragmentInjector) this.generatedComponent()).injectFragment((AccountLinkingFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            ((FragmentInjector) this.generatedComponent()).injectFragment((AccountLinkingFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater with a wrapped context so views inflated for this fragment resolve
        // through its component.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        // Past the double-checked block the volatile field is non-null, so every thread sees the
        // same manager.
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models can be created through Hilt's factory, with the
        // superclass factory passed in.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextWrapperReady = app.fragment.contextfix.FragmentContextFix.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no host context and the context-fix flag is off.
        // Otherwise it returns the wrapper, creating it if needed.
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }
}
