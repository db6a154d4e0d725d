/*
 * Hilt base class for BrowseFragment that inflates browse_fragment. On attach it wraps the host
 * context in a Hilt context wrapper and injects the fragment once, through a lazily created
 * FragmentComponentManager. getContext and the layout inflater then return that wrapper rather
 * than the raw context. super.onAttach must run before initContextWrapper so that
 * super.getContext() is already non-null.
 */
package browse;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.base.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import android.content.ContextWrapper;
import dagger.hilt.internal.GeneratedComponentManager;

import no.rensavo.R;

import presentation.fragment.BaseFragment;

public abstract class BrowseBaseFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * Marked volatile so that the double-checked creation in generatedComponent publishes a fully
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    /**
     * Taken from the FragmentGetContextFix flag; when true, getContext still returns the wrapper
     * once the host context is gone.
     */
    public boolean contextWrapperReady;
    public boolean injected = false;

    public BrowseBaseFragment() {
        super(R.layout.browse_fragment);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Throws IllegalStateException if the fragment is attached again to a different activity
        // than its existing wrapper's.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // onAttach(Context) in Fragment also calls onAttach(Activity) for activity hosts, so this
        // flag prevents a second injection.
        if (this.injected) {
            return;
        }
        // The cast below needs the instance to be a BrowseFragment; any other subclass throws
        // ClassCastException.
        this.injected = true;
        ((BrowseFragmentInjector) generatedComponent()).inject((BrowseFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((BrowseFragmentInjector) generatedComponent()).inject((BrowseFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive a context bound to this fragment, letting Hilt find the fragment
        // component from them.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The first check avoids locking once the manager exists, and the second, under the lock,
        // prevents two threads from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity's factory creates the app's view models (with this fragment's saved state).
        return requireActivity().getDefaultViewModelProviderFactory();
    }

    public final void initContextWrapper() {
        // Built only once per instance; later attaches keep the same wrapper.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // Returns null while detached, unless the fix flag was disabled, in which case the last
        // wrapper is returned.
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }
}
