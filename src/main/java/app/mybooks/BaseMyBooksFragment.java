package app.mybooks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import presentation.fragment.BaseFragment;

/**
 * Injection casts this to MyBooksExpandedFragment, so any other subclass throws
 * ClassCastException.
 */
public abstract class BaseMyBooksFragment extends BaseFragment implements da.b_2 {
    public boolean contextInitialized;
    public aa.h_2 hiltContext;
    public volatile aa.e_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public BaseMyBooksFragment() {
        super(R.layout.fragment_library);
    }

    public final void initContext() {
        // Only the first call wraps the context. contextInitialized is fixed from super.o() at
        // that moment.
        if (this.hiltContext == null) {
            Context context = super.o();
            this.hiltContext = new aa.h_2(context, this);
            this.contextInitialized = X9.a_2.a(super.o());
        }
    }

    @Override
    public final Object b() {
        // Double-checked locking on a volatile field, so only one aa.e_2 is ever created.
        if (this.componentManager == null) {
            synchronized (this.lock) {
                if (this.componentManager == null) {
                    this.componentManager = new aa.e_2(this);
                }
            }
        }
        return this.componentManager.b();
    }

    @Override
    public final void D(Activity activity) {
        this.a0 = true;
        aa.h_2 componentContext = this.hiltContext;
        // Fails when a wrapped context already exists and its c() is a different activity.
        E6.i_2.f(componentContext == null || aa.e_2.c(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        // Either attach path injects at most once per instance.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjectorEntry) b()).injectFragment((MyBooksExpandedFragment) this);
        }
    }

    @Override
    public final void E(Context context) {
        super.E(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjectorEntry) b()).injectFragment((MyBooksExpandedFragment) this);
        }
    }

    @Override
    public final Context o() {
        // Returns null until a base context exists, unless the wrapper was already marked
        // initialized.
        if (super.o() != null || this.contextInitialized) {
            initContext();
            return this.hiltContext;
        }
        return null;
    }

    @Override
    public final LayoutInflater K(Bundle bundle) {
        LayoutInflater inflater = super.K(bundle);
        return inflater.cloneInContext(new aa.h_2(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Z9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }
}
