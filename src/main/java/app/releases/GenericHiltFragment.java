package app.releases;

import util.Preconditions;

import inject.ComponentManager;
import inject.FragmentContextWrapper;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment.contextfix.FragmentContextFix;
import factories.ViewModelFactories;
import app.ui.list.InfiniteScrollAdapter;
import ui.paginated.PaginatedItemsFragment;
import functional.Supplier;
import viewmodel.ScreenViewModel;

/**
 * Same on-demand component and one-time injection as HiltBaseFragment. Injection casts to
 * ReleaseCollectionFragment, so only that subclass works whatever T and A are.
 */
public abstract class GenericHiltFragment<T, A extends InfiniteScrollAdapter<T, ?>> extends PaginatedItemsFragment<T, A> implements Supplier {
    public FragmentContextWrapper contextWrapper;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean ownsContextWrapper;
    public boolean injected = false;

    @Override
    public final Object get() {
        // Volatile plus the lock guarantees a single ComponentManager even when get() races across
        // threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }
        return this.componentManager.getComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentContextWrapper wrapper = this.contextWrapper;
        // A retained fragment moved to another activity would keep the old wrapper, so this check
        // fails with IllegalStateException.
        Preconditions.checkState(wrapper == null || ComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((GenericFragmentEntryPoint) get()).injectFragment((ReleaseCollectionFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        // Both onAttach overloads may run for one attach, and the flag keeps injection to a single
        // call.
        if (!this.injected) {
            this.injected = true;
            ((GenericFragmentEntryPoint) get()).injectFragment((ReleaseCollectionFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views see the fragment's wrapper context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public ScreenViewModel getScreenViewModel() {
        return super.getViewModel();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.fragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null when detached unless the context fix is disabled, in which case the first
        // wrapper keeps being returned.
        if (super.getContext() == null && !this.ownsContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            // Fixed at first creation. Later contexts never change it.
            this.ownsContextWrapper = FragmentContextFix.isContextFixDisabled(super.getContext());
        }
    }
}
