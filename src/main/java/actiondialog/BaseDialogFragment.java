/*
 * Attaches an action dialog to its fragment component and injects it once, whichever onAttach
 * overload runs. ensureContext wraps the superclass context a single time, and getContext and the
 * layout inflater both hand out that wrapper. generatedComponent creates the component manager
 * lazily, under componentLock. Each attach path calls super.onAttach before ensureContext, so the
 * superclass context exists when the wrapper is built.
 */
package actiondialog;


import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

/**
 * Hilt base of {@link ActionDialogFragment}: attaches it to its fragment component, which injects it.
 */
public abstract class BaseDialogFragment extends AbstractDialogFragment
    implements dagger.hilt.internal.GeneratedComponentManager<Object> {
  public android.content.ContextWrapper componentContext;
  public boolean contextInjected;
  public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
  public final Object componentLock = new Object();
  public boolean injectionDone = false;

  public BaseDialogFragment() {
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    android.content.ContextWrapper context = this.componentContext;
    // A first attach, with no wrapper yet, always passes; a later attach fails if its activity
    // differs from the one behind the existing wrapper.
    com.google.common.base.Preconditions.checkState(context == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContext();
    // Both attach paths may run; the flag makes injection happen once.
    if (!this.injectionDone) {
      this.injectionDone = true;
      ((ActionDialogFragmentInjector)this.generatedComponent()).inject((ActionDialogFragment)this);
    }

  }

  @Override
  public final void onAttach(Context context) {
    // The superclass attaches first, so super.getContext() is set before ensureContext reads it.
    super.onAttach(context);
    this.ensureContext();
    if (!this.injectionDone) {
      this.injectionDone = true;
      ((ActionDialogFragmentInjector)this.generatedComponent()).inject((ActionDialogFragment)this);
    }

  }

  @Override
  public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
    // The inflater is cloned over a component-aware wrapper, so inflated views resolve through the
    // same component as getContext.
    return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final Object generatedComponent() {
    // The volatile read lets calls skip the lock once the manager exists; the second check inside
    // the lock stops two threads from each creating a manager.
    if (this.componentManager == null) {
      synchronized(this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
        }
      }
    }

    return this.componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in as the fallback that the fragment factory builds on.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Context getContext() {
    // Before any attach this returns null instead of wrapping a null context; once contextInjected
    // is true, the wrapper is returned even if the superclass context is gone.
    if (super.getContext() == null && !this.contextInjected) {
      return null;
    } else {
      this.ensureContext();
      return this.componentContext;
    }
  }

  public final void ensureContext() {
    // Built once; later calls keep the first wrapper, even if super.getContext() changes.
    if (this.componentContext == null) {
      Context context = super.getContext();
      this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(context, this);
      this.contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }

  }
}
