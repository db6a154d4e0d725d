/*
 * Base class for the rating fragment that wires Hilt into it. On attach it wraps the host context
 * and injects itself once through the component from generatedComponent, casting itself to
 * RatingFragment. The component manager is built lazily under a lock. getContext and the layout
 * inflater both hand out the Hilt context wrapper, so callers and inflated views see it instead of
 * the raw context. The constructor fixes the layout to fragment_rating.
 */
package app.rating;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import no.rensavo.R;
import presentation.fragment.BaseFragment;

public abstract class BaseHiltFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * Built once per instance by initializeContextWrapper and reused by getContext and the attach
     * path.
     */
    public ContextWrapper contextWrapper;
    /**
     * True when the getContext fix is disabled for the base context; getContext then returns the
     * kept wrapper even after the base context is gone.
     */
    public boolean disableContextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock;
    public boolean injected;

    public BaseHiltFragment() {
        super(R.layout.fragment_rating);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A second attach is accepted only if the existing wrapper was built from this same
        // activity; any other activity fails the state check with this message.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeContextWrapper();
        // The flag limits injection to one run, even when onAttach repeats or both overloads fire
        // for one attach.
        if(!this.injected) {
            this.injected = true;
            ((FragmentInjector)this.generatedComponent()).injectFragment((RatingFragment)this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initializeContextWrapper();
        if(!this.injected) {
            this.injected = true;
            ((FragmentInjector)this.generatedComponent()).injectFragment((RatingFragment)this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned onto a Hilt wrapper so that views it inflates get that wrapper as
        // their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile read skips the lock once the manager exists, and
        // the second check inside the lock stops two threads from each building one.
        if(this.componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized(lock) {
                if(this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity's factory creates the app's view models (with this fragment's saved state).
        return requireActivity().getDefaultViewModelProviderFactory();
    }

    public final void initializeContextWrapper() {
      // Runs only while no wrapper exists, so later calls keep the first wrapper and the flag
      // computed alongside it.
      if (this.contextWrapper == null) {
         Context base = super.getContext();
         this.contextWrapper = FragmentComponentManager.createContextWrapper(base, this);
         this.disableContextWrapper = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
    }

    @Override
    public final Context getContext() {
      // With no base context and the fix enabled, this returns null, as a detached fragment would;
      // otherwise it returns the lazily built wrapper.
      boolean fix = (super.getContext() != null) || (this.disableContextWrapper);
      if (!fix) {
         return null;
      }
      this.initializeContextWrapper();
      return this.contextWrapper;
    }
}
