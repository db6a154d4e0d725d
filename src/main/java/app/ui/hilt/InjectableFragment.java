package app.ui.hilt;

import actiondialog.AbstractDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

public abstract class InjectableFragment extends AbstractDialogFragment
    implements da.b_2 {
  public aa.h_2 componentContext;
  public boolean contextInjected;
  public volatile aa.e_2 componentManager;
  public final Object componentLock = new Object();
  public boolean injectionDone = false;

  public InjectableFragment() {
  }

  @Override
  public final void D(Activity activity) {
    a0 = true;
    aa.h_2 context = this.componentContext;
    // A second attach must bring the same activity; a retained fragment reattached elsewhere fails
    // here.
    E6.i_2.f(context == null || aa.e_2.c(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContext();
    // Both attach paths may run; the flag makes injection happen once. The cast fails with
    // ClassCastException for any subclass that is not SleepTimerDialogFragment.
    if (!this.injectionDone) {
      this.injectionDone = true;
      ((FragmentInjector)this.b()).inject((SleepTimerDialogFragment)this);
    }

  }

  @Override
  public final void E(Context context) {
    // The superclass attaches first, so super.o() is set before ensureContext reads it.
    super.E(context);
    this.ensureContext();
    if (!this.injectionDone) {
      this.injectionDone = true;
      ((FragmentInjector)this.b()).inject((SleepTimerDialogFragment)this);
    }

  }

  @Override
  public final LayoutInflater K(Bundle bundle) {
    LayoutInflater inflater = super.K(bundle);
    // Cloning leaves the parent's inflater as it was; only this fragment's views get the wrapping
    // context.
    return inflater.cloneInContext(new aa.h_2(inflater, this));
  }

  @Override
  public final Object b() {
    // Double-checked locking: the field is volatile and checked again under the lock, so only one
    // manager is created.
    if (this.componentManager == null) {
      synchronized(this.componentLock) {
        if (this.componentManager == null) {
          this.componentManager = new aa.e_2(this);
        }
      }
    }

    return this.componentManager.b();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return Z9.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Context o() {
    // Before attach this returns null unless contextInjected was set earlier.
    if (super.o() == null && !this.contextInjected) {
      return null;
    } else {
      this.ensureContext();
      return this.componentContext;
    }
  }

  public final void ensureContext() {
    // Built once; later calls keep the first wrapper, even if super.o() changes.
    if (this.componentContext == null) {
      Context context = super.o();
      this.componentContext = new aa.h_2(context, this);
      this.contextInjected = X9.a_2.a(super.o());
    }

  }
}
