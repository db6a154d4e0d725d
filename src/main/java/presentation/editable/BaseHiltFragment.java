package presentation.editable;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import presentation.fragment.BaseFragment;

/**
 * Base fragment that builds its injection component lazily and wraps its context so injected
 * objects see the fragment.
 */
public abstract class BaseHiltFragment extends BaseFragment implements da.b_2 {
    public volatile aa.e_2 componentManager;
    public aa.h_2 contextWrapper;
    public boolean contextCheckPassed;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public BaseHiltFragment() {
        super(2131558473);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        aa.h_2 wrapper = this.contextWrapper;
        // Reattaching to a different activity would leave the wrapper pointing at the old one, so
        // it is rejected.
        E6.i_2.f(wrapper == null || aa.e_2.c(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initialize();
        // The injected flag makes injection happen once even when both onAttach overloads run.
        if (!this.injected) {
            // Injection requires the concrete fragment to be ReleaseCollectionFragment, or the
            // cast throws.
            this.injected = true;
            ((FragmentInjector) b()).injectFragment((ReleaseCollectionFragment) this);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initialize();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) b()).injectFragment((ReleaseCollectionFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get the wrapped context, so they resolve through this fragment.
        return onGetLayoutInflater.cloneInContext(new aa.h_2(onGetLayoutInflater, this));
    }

    @Override
    public final Object b() {
        // Double-checked locking; componentManager is volatile, so a thread that skips the lock
        // still sees a fully built manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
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

    public final void initialize() {
        // The wrapper is created once; later context changes are caught by the onAttach check, not
        // here.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new aa.h_2(context, this);
            this.contextCheckPassed = X9.a_2.a(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, with the check not passed, this returns null rather than a wrapper around
        // a missing context.
        if (super.getContext() == null && !this.contextCheckPassed) {
            return null;
        }
        initialize();
        return this.contextWrapper;
    }
}
