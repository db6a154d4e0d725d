/*
 * Base activity that wires dependency injection. A listener registered in the constructor injects
 * the activity the first time a context is available, using the component from componentManager(),
 * which creates a single ComponentManager lazily under a lock. The same component supplies the
 * view model factory returned by getDefaultViewModelProviderFactory. onCreate fetches a holder
 * view model and stores the default creation extras in it, and onDestroy clears them again.
 */
package app.root;

import dagger.hilt.EntryPoints;
import dagger.hilt.internal.GeneratedComponentManager;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import navigation2.BaseScreen;

import components.ComponentManager;
import components.HolderComponents;
import components.HolderComponents.HolderViewModel;
import components.HolderViewModelFactory;
import components.ViewModelHolder;

import viewmodel.ProvidedViewModelFactory;
import viewmodel.ViewModelFactorySupport.FactoryComponent;
import viewmodel.ViewModelFactorySupport.FactoryEntryPoint;

public abstract class InjectableRootActivity extends BaseScreen implements GeneratedComponentManager<Object> {

    /**
     * Written only under componentLock but read without it; volatile makes a manager built by one
     * thread fully visible to the others.
     */
    public volatile ComponentManager componentManagerCache;

    public final Object componentLock = new Object();

    public ViewModelHolder viewModelHolder;

    /**
     * Set by RootActivityContextListener before it injects, so injection runs at most once per
     * activity.
     */
    public boolean injected = false;

    public InjectableRootActivity() {
        this.addOnContextAvailableListener(new RootActivityContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().getComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        final ViewModelProvider.Factory defaultProvider = super.getDefaultViewModelProviderFactory();
        final FactoryComponent component = EntryPoints.get(this, FactoryEntryPoint.class).getFactory();
        // Dereferences the default factory, so a null one fails here with a NullPointerException.
        defaultProvider.getClass();
        return new ProvidedViewModelFactory(component.providers, defaultProvider, component.owner);
    }

    public final ComponentManager componentManager() {
        ComponentManager result;
        // Double-checked lazy creation of the component manager
        if (componentManagerCache == null) {
            synchronized (this.componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = new ComponentManager(this);
                }

                // The cache is read again inside the lock, so a manager that another thread
                // already made is returned instead of a second one being built.
                result = componentManagerCache;
            }
        } else {
            result = componentManagerCache;
        }
        return result;
    }

    @Override
    public void onCreate(final Bundle savedState) {
        super.onCreate(savedState);
        // Holder view model setup runs only when the application itself holds a component.
        if (this.getApplication() instanceof GeneratedComponentManager) {
            final HolderComponents components = this.componentManager().components;
            // ViewModelProvider hands back the existing HolderViewModel for the same store owner,
            // so a later onCreate with that owner reuses the holder.
            final HolderViewModel viewModelHolder = new ViewModelProvider(components.storeOwner, new HolderViewModelFactory(components.owner)).get(HolderViewModel.class);
            this.viewModelHolder = viewModelHolder.holder;
            // Extras are stored only when they are absent, so values kept from an earlier creation
            // are not overwritten.
            if (this.viewModelHolder.creationExtras == null) {
                this.viewModelHolder.creationExtras = this.getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder is null when onCreate skipped setup because the application holds no
        // component.
        if (viewModelHolder != null) {
            viewModelHolder.creationExtras = null;
        }

    }
}
