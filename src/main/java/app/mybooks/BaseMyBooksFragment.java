/*
 * Wires Hilt injection into a fragment that inflates R.layout.fragment_library. The first
 * initContext builds a Hilt context wrapper that getContext then returns, and generatedComponent
 * lazily creates one FragmentComponentManager. The first onAttach, through either overload,
 * injects the fragment through FragmentInjectorEntry. The inflater and the default ViewModel
 * factory are routed through Hilt as well. Injection casts this to MyBooksExpandedFragment, so
 * attaching any other subclass throws ClassCastException.
 */
package app.mybooks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import no.rensavo.R;
import presentation.fragment.BaseFragment;

public abstract class BaseMyBooksFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Set once from FragmentContextFix.isContextFixDisabled at the first initContext. When true,
     * getContext keeps returning the wrapper even after the base context is gone.
     */
    public boolean contextInitialized;
    public android.content.ContextWrapper hiltContext;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Set before injecting, so later onAttach calls through either overload skip injection.
     */
    public boolean injected = false;

    public BaseMyBooksFragment() {
        super(R.layout.fragment_library);
    }

    public final void initContext() {
        // Only the first call wraps the context. contextInitialized is fixed from super.getContext() at
        // that moment.
        if (this.hiltContext == null) {
            Context context = super.getContext();
            this.hiltContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextInitialized = app.fragment.contextfix.FragmentContextFix.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking on a volatile field, so only one dagger.hilt.android.internal.managers.FragmentComponentManager is ever created.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        android.content.ContextWrapper componentContext = this.hiltContext;
        // Passes on the first attach, when no wrapper exists yet. Later it requires the same
        // activity the wrapper was built over.
        com.google.common.base.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            // The flag is set before the inject call, so if injection throws, it stays true and
            // injection is not retried.
            this.injected = true;
            ((FragmentInjectorEntry) generatedComponent()).injectFragment((MyBooksExpandedFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjectorEntry) generatedComponent()).injectFragment((MyBooksExpandedFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // Example: after detach super.getContext() is null, so this returns null unless
        // contextInitialized was true, in which case the earlier wrapper comes back.
        if (super.getContext() != null || this.contextInitialized) {
            initContext();
            return this.hiltContext;
        }
        return null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater into a Hilt wrapper built for this fragment, so views it inflates
        // get a Hilt-aware context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is returned in place of the base factory, which it receives as
        // its delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
