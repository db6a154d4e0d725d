/*
 * Adds Hilt injection to a fragment that inflates R.layout.fragment_dashboard_section. initContext
 * wraps the base context once, generatedComponent creates a single FragmentComponentManager on
 * demand, and whichever onAttach runs first injects through FragmentInjector. The inflater and
 * default ViewModel factory go through Hilt too. Because injection casts this to
 * MyBooksSectionFragment, attaching any other subclass throws ClassCastException.
 */
package app.mybooks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import no.rensavo.R;
import presentation.fragment.BaseFragment;

public abstract class BaseMyBooksSectionFragment extends BaseFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Fixed at the first initContext from FragmentContextFix.isContextFixDisabled. If true,
     * getContext returns the wrapper even when the base context is null.
     */
    public boolean contextInitialized;
    public android.content.ContextWrapper hiltContext;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object lock = new Object();
    /**
     * Flipped to true before injecting, so a second onAttach, through either overload, does
     * nothing more.
     */
    public boolean injected = false;

    public BaseMyBooksSectionFragment() {
        super(R.layout.fragment_dashboard_section);
    }

    public final void initContext() {
        // Later calls keep the first wrapper. contextInitialized reflects super.getContext() only at that
        // first call.
        if (this.hiltContext == null) {
            Context context = super.getContext();
            this.hiltContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
            this.contextInitialized = app.fragment.contextfix.FragmentContextFix.isContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile field and lock ensure a single dagger.hilt.android.internal.managers.FragmentComponentManager even under concurrent calls.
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
        // The first attach always passes because no wrapper exists yet. A later attach must come
        // from the activity found inside the existing wrapper.
        com.google.common.base.Preconditions.checkState(componentContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            // Because the flag changes before inject runs, a failure inside injection is not
            // retried on a later attach.
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((MyBooksSectionFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((MyBooksSectionFragment) this);
        }
    }

    @Override
    public final Context getContext() {
        // For instance, once detached with contextInitialized false, super.getContext() is null
        // and this returns null. With it true, the stored wrapper is still returned.
        if (super.getContext() != null || this.contextInitialized) {
            initContext();
            return this.hiltContext;
        }
        return null;
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The clone uses a Hilt wrapper built for this fragment, so views inflated through it get
        // a Hilt-aware context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base factory is handed to Hilt's fragment factory, which is returned in its place.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
