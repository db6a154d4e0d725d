/*
 * Adds Hilt injection to a paginated list fragment. A FragmentComponentManager is created lazily
 * on first use. On the first attach, the component injects the fragment, which requires the
 * instance to be a ReleaseCollectionFragment. The fragment's context, layout inflater and
 * view-model factory are swapped for Hilt-aware versions, so inflated views and view models
 * resolve through the same component.
 */
package app.releases;

import com.google.common.base.Preconditions;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.fragment.contextfix.FragmentContextFix;
import app.ui.list.InfiniteScrollAdapter;
import ui.paginated.PaginatedItemsFragment;
import app.base.BaseViewModel2;

public abstract class GenericHiltFragment<T, A extends InfiniteScrollAdapter<T, ?>> extends PaginatedItemsFragment<T, A> implements GeneratedComponentManager<Object> {
    /**
     * Created once by ensureContextWrapper and returned by getContext from then on.
     */
    public ContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * When true, getContext keeps returning the wrapper even after the base context becomes null.
     */
    public boolean ownsContextWrapper;
    /**
     * Both onAttach overloads can run for one attach. This flag makes only the first one inject.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // Volatile plus the lock guarantees a single ComponentManager even when generatedComponent() races across
        // threads.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // On a repeat attach, the existing wrapper must wrap the same activity. Otherwise
        // checkState throws IllegalStateException.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((GenericFragmentEntryPoint) generatedComponent()).injectFragment((ReleaseCollectionFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            ((GenericFragmentEntryPoint) generatedComponent()).injectFragment((ReleaseCollectionFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a Hilt context wrapper, so views it inflates see this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public BaseViewModel2 getScreenViewModel() {
        // Supplies the base class with this fragment's view model as the screen's BaseViewModel2.
        return getViewModel();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one. Hilt view models come from the component, and the
        // rest fall back to the default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no base context and ownsContextWrapper is false.
        // Otherwise it builds the wrapper if needed and returns it.
        if (super.getContext() == null && !this.ownsContextWrapper) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    public final void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed once, together with the wrapper, from the base context at that moment.
            this.ownsContextWrapper = FragmentContextFix.isContextFixDisabled(super.getContext());
        }
    }
}
