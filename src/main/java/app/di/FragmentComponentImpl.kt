/*
 * Acts as the Hilt fragment component for the activity's fragments. The nested Builder creates one
 * per fragment, and the injector methods copy objects from the activity component into the
 * fragment's fields. getHiltInternalFactoryFactory feeds Hilt's default view-model factory: the
 * activity component's provider keys are loaded as classes and passed to ViewModelBuilder.
 * ViewModelBuilder builds one HiltViewModels per SavedStateHandle, which maps each class to a
 * provider that asks the app's ViewModelComponent to create it. Three injector groups are
 * delegated to UiFragmentInjection, MyBooksFragmentInjection and SettingsFragmentInjection
 * objects, each built over the same activity component.
 */
package app.di

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.login.FragmentInjector
import app.login.LoginFragment2
import app.login.ScreenInjector
import app.login.WebAuthFragment
import component.ConformanceProfile
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import javax.inject.Provider

/**
 * The component of one of the activity's Hilt fragments: it injects the fragment's members from
 * the activity's component and gives the fragment's view-model factory, which creates the app's
 * view models (the activity component's keys) through a view-model component.
 */
class FragmentComponentImpl(
    val activityComponent: ActivityComponent,
    val fragment: Fragment,
) : FragmentComponent, dagger.hilt.internal.GeneratedComponent, DefaultViewModelFactories.FragmentEntryPoint, FragmentInjector, ScreenInjector,
    UiFragmentInjector by UiFragmentInjection(activityComponent),
    MyBooksFragmentInjector by MyBooksFragmentInjection(activityComponent),
    SettingsInjector by SettingsFragmentInjection(activityComponent), app.player.PlayerFragmentInjector,
    account.linking.FragmentInjector, reader.theme.FragmentInjector, app.ui.hilt.FragmentInjector, app.rating.FragmentInjector,
    app.player.FullScreenPlayerInjector {

    /**
     * Rebuilt on every call. Provider keys are class names, and runCatching with mapNotNull drops
     * any name Class.forName cannot load. For example, with keys "a.Foo" and "a.Gone" and only
     * a.Foo on the classpath, only a.Foo becomes a known view-model class.
     */
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory {
        val factory = activityComponent.createFeatureToggles()
        val classes = factory.providers.keys.mapNotNull { name ->
            runCatching { Class.forName(name) }.getOrNull()
        }
        // Every loaded class is mapped to true, and the same list goes to ViewModelBuilder. This
        // keeps the set Hilt checks equal to the set HiltViewModels can create.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            classes.associateWith { true },
            ViewModelBuilder(factory.owner, classes),
        )
    }

    override fun injectFragment(fragment: LoginFragment2) {
        // The image loader and system-bars controller are requested from the activity component at
        // each injection. The consent delegate comes from the application's account component, not
        // the activity's.
        fragment.imageLoader = activityComponent.imageLoader()
        fragment.systemBarsController = activityComponent.systemBarsProvider.get()
        fragment.userConsentViewDelegate = activityComponent.appComponent.accountComponent.userConsentViewDelegate
    }

    override fun injectFragment(fragment: WebAuthFragment) {
        fragment.imageLoader = activityComponent.imageLoader()
        fragment.systemBarsController = activityComponent.systemBarsProvider.get()
    }

    override fun injectFragment(fragment: account.linking.AccountLinkingFragment) {
        fragment.imageLoader = activityComponent.imageLoader()
        fragment.systemBarsController = activityComponent.systemBarsProvider.get()
    }

    override fun injectFragment(fragment: app.rating.RatingFragment) {
        fragment.imageLoader = activityComponent.imageLoader()
        fragment.systemBarsController = activityComponent.systemBarsProvider.get()
    }

    /**
     * The theme dialog gets only the image loader and no system-bars controller.
     */
    override fun injectFragment(fragment: reader.theme.ReaderThemeDialogFragment) {
        fragment.imageLoader = activityComponent.imageLoader()
    }

    override fun injectPlayerFragment(speedPickerDialogFragment: no.rensavo.presentation.player.SpeedPickerDialogFragment) {
        speedPickerDialogFragment.imageLoader = activityComponent.imageLoader()
    }

    override fun inject(fragment: app.ui.hilt.SleepTimerDialogFragment) {
        fragment.imageLoader = activityComponent.imageLoader()
        // Formatters are not shared: each injection creates its own DurationFormatter over the
        // activity (the full-screen player also gets its own DateFormatter).
        fragment.durationFormatter = app.format.DurationFormatter(activityComponent.activity)
    }

    override fun injectPlayerTocDialogFragment(playerTocDialogFragment: player.toc.PlayerTocDialogFragment) {
        playerTocDialogFragment.durationFormatter = app.format.DurationFormatter(activityComponent.activity)
    }

    override fun injectFullScreenPlayer(fullScreenPlayerFragment: no.rensavo.presentation.player.FullScreenPlayerFragment) {
        fullScreenPlayerFragment.imageLoader = activityComponent.imageLoader()
        fullScreenPlayerFragment.systemBarsController = activityComponent.systemBarsProvider.get()
        fullScreenPlayerFragment.durationFormatter = app.format.DurationFormatter(activityComponent.activity)
        fullScreenPlayerFragment.dateTimeFormatter = app.format.DateFormatter(activityComponent.activity)
    }

    /** Builds the fragment components for FragmentComponentManager. */
    class Builder(private val activityComponent: ActivityComponent) : FragmentComponentBuilder {
        /**
         * Stays null until fragment() is called; build() without it fails in checkNotNull with an
         * IllegalStateException.
         */
        private var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): FragmentComponentBuilder = apply { this.fragment = fragment }

        override fun build(): FragmentComponent = FragmentComponentImpl(activityComponent, checkNotNull(fragment))
    }

    /** One view-model component per view model, with the view model's SavedStateHandle. */
    class ViewModelBuilder(
        private val profile: ConformanceProfile,
        private val classes: List<Class<*>>,
    ) : ViewModelComponentBuilder {
        private var handle: SavedStateHandle? = null

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { this.handle = handle }

        /**
         * The lifecycle is not kept; only the SavedStateHandle reaches the built component.
         */
        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        /**
         * Each build() makes a new app ViewModelComponent from the profile and the handle.
         * savedStateHandle() must have been called first, or checkNotNull throws.
         */
        override fun build(): dagger.hilt.android.components.ViewModelComponent =
            HiltViewModels(profile.savedStateHandle(checkNotNull(handle)).build(), classes)
    }

    /** The view models the factory may create, each from the app's view-model component. */
    class HiltViewModels(
        private val component: component.ViewModelComponent,
        private val classes: List<Class<*>>,
    ) : dagger.hilt.android.components.ViewModelComponent, dagger.hilt.internal.GeneratedComponent,
        HiltViewModelFactory.ViewModelFactoriesEntryPoint {

        /**
         * The providers are lazy: component.create runs only on get(). A null result throws an
         * IllegalStateException naming the class, for example "No view model a.Foo".
         */
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            classes.associateWith { cls -> Provider { checkNotNull(component.create(cls)) { "No view model ${cls.name}" } } }

        /**
         * No assisted view models are offered.
         */
        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}
