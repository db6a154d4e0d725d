/*
 * Connects a Hilt component to ReaderThemeDialogFragment. On attach it wraps the host context in a
 * Hilt ContextWrapper, checks the fragment is not re-attached to another activity, lazily builds
 * the FragmentComponentManager and injects the fragment once. getContext and the layout inflater
 * both hand out that wrapper, and the view model factory is routed through Hilt.
 */
package reader.theme;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import actiondialog.AbstractDialogFragment;

public abstract class HiltFragmentBase extends AbstractDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Hilt context wrapper around the host context; built once, after super.onAttach has set the
     * base context.
     */
    public android.content.ContextWrapper componentManager;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager generatedComponent;
    public final Object componentLock = new Object();
    /**
     * Guards injection so it happens once, even if both onAttach overloads run during one attach.
     */
    public boolean injected = false;
    /**
     * Set from FragmentContextFix.isContextFixDisabled when the wrapper is built; when true,
     * getContext keeps returning the wrapper after the base context is gone.
     */
    public boolean isHiltContext;

    @Override
    public final void onAttach(Activity activity) {
        // Sets the flag Fragment checks after the callback returns (mCalled is private to Fragment).
        super.onAttach(activity);
        // A first attach has no wrapper yet; later attaches must resolve to the same activity or
        // checkState throws IllegalStateException.
        boolean validContext = componentManager == null
            || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(componentManager) == activity;

        com.google.common.base.Preconditions.checkState(
            validContext,
            "onAttach called multiple times with different Context! Hilt Fragments "
                + "should not be retained."
        );
        initComponentManager();

        if (!injected) {
            // Set before injecting; the cast means only ReaderThemeDialogFragment can use this
            // base.
            injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((ReaderThemeDialogFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentManager();

        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).injectFragment((ReaderThemeDialogFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        var layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the returned inflater get an android.content.ContextWrapper, built from the original
        // inflater and this fragment, as their context.
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. The volatile field and the lock ensure only one dagger.hilt.android.internal.managers.FragmentComponentManager is
        // created, even when generatedComponent() is called from several threads.
        if (generatedComponent == null) {
            synchronized (componentLock) {
                if (generatedComponent == null) {
                    generatedComponent = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return generatedComponent.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // View models from the default factory go through Hilt's factory, which falls back to the
        // fragment's own.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this,
            super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only when there is no base context and the flag is false; otherwise the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        initComponentManager();
        return componentManager;
    }

    /**
     * The first call with a base context builds the wrapper; later calls do nothing.
     */
    public final void initComponentManager() {
        if (componentManager == null) {
            componentManager = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = app.fragment.contextfix.FragmentContextFix.isContextFixDisabled(super.getContext());
        }
    }
}
