/*
 * Hilt base class for SeriesDetailsFragment that inflates series_details_fragment. On attach it
 * wraps the host context in a Hilt context wrapper and injects the fragment once, through a
 * FragmentComponentManager that is created lazily. From then on, getContext and the layout
 * inflater hand out that wrapper instead of the raw context. super.onAttach runs before
 * initContextWrapper so that super.getContext() is already set.
 */
package app.section.list;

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

public abstract class BaseHiltFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /**
     * volatile so the double-checked creation in generatedComponent publishes a fully built
     * manager to other threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public ContextWrapper contextWrapper;
    /**
     * Copied from the FragmentGetContextFix flag; when true, getContext keeps returning the
     * wrapper after the host context is gone.
     */
    public boolean contextWrapperReady;
    public boolean injected = false;

    public BaseHiltFragment() {
        super(R.layout.series_details_fragment);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper fragmentContextWrapper = this.contextWrapper;
        // Throws IllegalStateException when the fragment is reattached to an activity other than
        // the one its existing wrapper belongs to.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        // Fragment.onAttach(Context) also calls onAttach(Activity) when the host is an activity,
        // so this flag keeps injection to one run.
        if (this.injected) {
            return;
        }
        // The cast below requires the instance to be a SeriesDetailsFragment; any other subclass
        // fails with ClassCastException.
        this.injected = true;
        ((HiltFragmentInjector) generatedComponent()).inject((SeriesDetailsFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((HiltFragmentInjector) generatedComponent()).inject((SeriesDetailsFragment) this);
    }

    @Override // androidx.fragment.app.Fragment
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated here get a context tied to this fragment, so Hilt can reach the
        // fragment's component from them.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // The unlocked check skips the lock once the manager exists, and the locked check stops
        // two threads from both creating one.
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
        // The wrapper is built once per instance; later attaches reuse it.
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final Context getContext() {
        // A detached fragment reports null, unless the fix flag was disabled, in which case the
        // last wrapper is still returned.
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        initContextWrapper();
        return this.contextWrapper;
    }
}
