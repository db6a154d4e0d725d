package app.mybooks;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import presentation.fragment.BaseFragment;

/**
 * Injection casts this to DashboardSectionFragment, so any other subclass throws
 * ClassCastException.
 */
public abstract class BaseMyBooksSectionFragment extends BaseFragment implements da.b_2 {
    public boolean contextInitialized;
    public aa.h_2 hiltContext;
    public volatile aa.e_2 componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    public BaseMyBooksSectionFragment() {
        super(R.layout.fragment_dashboard_section);
    }

    public final void initContext() {
        // Later calls keep the first wrapper. contextInitialized reflects super.o() only at that
        // first call.
        if (this.hiltContext == null) {
            Context context = super.o();
            this.hiltContext = new aa.h_2(context, this);
            this.contextInitialized = X9.a_2.a(super.o());
        }
    }

    @Override
    public final Object b() {
        // The volatile field and lock ensure a single aa.e_2 even under concurrent calls.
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
        // Fails when an existing wrapped context's c() is not this activity.
        E6.i_2.f(componentContext == null || aa.e_2.c(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        // The injected flag stops a second injection when both attach paths run.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) b()).inject((DashboardSectionFragment) this);
        }
    }

    @Override
    public final void E(Context context) {
        super.E(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) b()).inject((DashboardSectionFragment) this);
        }
    }

    @Override
    public final Context o() {
        // Returns null before any base context, unless contextInitialized was already set.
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
