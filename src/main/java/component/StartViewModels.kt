package component

import androidx.lifecycle.ViewModel
import app.di.screenNavigatorProvider
import app.mybooks.MyBooksViewFactory
import app.navigation.container.NavContainerViewModel
import app.settings.ResourceFlags

/**
 * Creates the view models of the app's start and shell (the Home tab containers) from the
 * application component's objects; null for any other class. ViewModelComponent.create's
 * else-branch calls it once the start's screens are in the build.
 */
fun ViewModelComponent.createStartViewModel(modelClass: Class<*>): ViewModel? = when (modelClass.name) {
    "app.navigation.container.NavContainerViewModel" -> NavContainerViewModel(
        appComponent.eventTrackerProvider.get(),
        appComponent.screenNavigatorProvider.get(),
        appComponent.navigationComponent.navContainerStateDispatcherProvider.get(),
        MyBooksViewFactory(ResourceFlags(appComponent.application)),
    )
    else -> null
}
