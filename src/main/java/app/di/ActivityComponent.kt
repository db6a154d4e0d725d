/*
 * Wires one root activity's dependencies: it fills fields on the home, sub-navigation,
 * manage-profiles and reader-dialog fragments handed to its inject methods, gives the activity its
 * navigator binding, and builds the view-model key map. System-bar objects come from three
 * SwitchingProvider instances that build nothing until get() is called. The ScreenHolder branch
 * asks for SystemBarsColors and the insets controller, and the SystemBarsColors branch also asks
 * for the insets controller, so every chain ends in the ID_2 branch. Navigation holders and
 * Cicerones are taken from appComponent.navigationComponent, and the child builders it returns get
 * this component as their parent.
 */
package app.di

import com.google.common.collect.ImmutableMap
import androidx.core.view.WindowInsetsControllerCompat
import app.provider.DoubleCheck
import no.rensavo.R
import viewmodel.ViewModelFactorySupport
import android.app.Activity
import android.os.Build
import android.view.View
import android.view.Window
import component.ConformanceProfile
import modules.SystemBarsModule
import app.nav.HomeNavigatorFactory
import app.navigation2.CiceroneHolder
import app.navigation2.NavigatorBinding
import no.rensavo.presentation.RootActivity
import app.root.InjectableRootActivity
import navigation2.ScreenHolder
import navigation2.SystemBarsColors
import util.ResourceUtils
import app.image.GlideImageLoader
import app.player.BlurBackgroundDrawable
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import home.HomeFragment
import home.HomeFragmentInjector
import app.navigation.container.NavContainerFragment
import app.navigation.container.SubNavFragment
import app.navigation.container.SubNavFragmentInjector
import app.navigation2.NavigatorContainer
import app.navigation2.SessionNavigationHolder
import presentation.fragment.BaseFragment
import profile.manage.ManageProfilesFragmentInjector

/**
 * Each inject method assigns fields on the fragment passed in. imageLoader() constructs a new
 * GlideImageLoader on every call, so no two fragments share a loader instance.
 */
class ActivityComponent(
    val appComponent: ApplicationComponent,
    val activityModule: ComponentBuilder,
    val viewFactory: SystemBarsModule,
    val activity: InjectableRootActivity
) : BaseActivityComponent(), FragmentComponentManager.FragmentComponentBuilderEntryPoint, HomeFragmentInjector,
    SubNavFragmentInjector, ManageProfilesFragmentInjector, app.reader.toc.ReaderDialogInjector {

    /**
     * Returns this component itself, and createActivityComponent hands it to the child builder as
     * the parent.
     */
    val self: ActivityComponent get() = this

    /**
     * Backs the ID_2 branch. Both other branches call get() on it, so the window's insets
     * controller is requested before any bar colors or ScreenHolder are made.
     */
    val insetsControllerProvider: dagger.internal.Provider<WindowInsetsControllerCompat> = DoubleCheck.provider(
            SwitchingProvider<WindowInsetsControllerCompat>(this, SwitchIds.ID_2))

    /**
     * Backs the ID_1 branch, which snapshots the window's current bar colors and light flags. The
     * ScreenHolder branch reads it.
     */
    val systemBarsPropertiesProvider: dagger.internal.Provider<SystemBarsColors> = DoubleCheck.provider(
            SwitchingProvider<SystemBarsColors>(this, SwitchIds.ID_1))

    /**
     * Backs the ID_DEFAULT branch, and the home and manage-profiles inject methods assign its
     * result to systemBarsController.
     */
    val systemBarsProvider: dagger.internal.Provider<ScreenHolder> = DoubleCheck.provider(
            SwitchingProvider<ScreenHolder>(this, SwitchIds.ID_DEFAULT))

    /**
     * Every key maps to true. buildOrThrow throws IllegalArgumentException on a duplicate key, so
     * each key added must be a new string. The map and a ConformanceProfile built from
     * appComponent and activityModule are returned together in one FactoryComponent.
     */
    override fun createFeatureToggles(): ViewModelFactorySupport.FactoryComponent {
        // 46 is the number of entries added below. Keep it in step when a key is added or removed.
        // Keys are the view models' class names (LazyClassKeyMap looks them up by Class.getName());
        // the five left in short form name view models that are not in this tree.
        val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(46)
        builder.put("home.HomeViewModel", true)
        builder.put("actor.ui.ActorsViewModel", true)
        builder.put("app.ui.navigation.ActorViewModel", true)
        builder.put("app.reader.toc.ReaderContentViewModel", true)
        builder.put("ue.e", true)
        builder.put("bookmarks.BookmarksViewModel", true)
        builder.put("bookshelf2.BookshelfViewModel", true)
        builder.put("browse.BrowseViewModel", true)
        builder.put("pd.o", true)
        builder.put("ve.f", true)
        builder.put("presentation.externalcatalog.ExternalCatalogViewModel", true)
        builder.put("account.linking.AccountLinkingViewModel", true)
        builder.put("app.onboarding.OnboardingViewModel", true)
        builder.put("app.login.LoginViewModel", true)
        builder.put("we.o", true)
        builder.put("app.mybooks.MyBooksExpandedViewModel", true)
        builder.put("app.mybooks.DashboardViewModel", true)
        builder.put("app.navigation.container.NavContainerViewModel", true)
        builder.put("app.dialog.ReleaseGroupViewModel", true)
        builder.put("app.section.list.SeriesDetailsViewModel", true)
        builder.put("seriescollection.SeriesCollectionViewModel", true)
        // The three player keys differ only by package, so they are distinct strings and pass the
        // duplicate check.
        builder.put("app.player.PlayerViewModel", true)
        builder.put("player.PlayerViewModel", true)
        builder.put("no.rensavo.presentation.player.PlayerViewModel", true)
        builder.put("purchase.ReleasePurchaseViewModel", true)
        builder.put("profile.manage.ManageProfilesViewModel", true)
        builder.put("reader.ReaderViewModel", true)
        builder.put("reader.theme.ReaderThemeDialogFragmentViewModel", true)
        builder.put("app.rating2.RatingListViewModel", true)
        builder.put("app.rating.RatingViewModel", true)
        builder.put("release.details.ReleaseDetailsContainerViewModel", true)
        builder.put("release.details.ReleaseDetailsViewModel", true)
        builder.put("release.finish.ReleaseFinishViewModel", true)
        builder.put("app.search.SearchViewModel", true)
        builder.put("app.releases.ReleaseCollectionViewModel", true)
        builder.put("app.viewmodel2.ArticleViewModel", true)
        builder.put("app.root.RootViewModel", true)
        builder.put("meldelin.ActorSearchViewModel", true)
        builder.put("app.settings.presentation.SettingsViewModel", true)
        builder.put("sharing.ShareReleaseViewModel", true)
        builder.put("app.user.profile2.EditUserProfileViewModel", true)
        builder.put("player.toc.ReleaseTocViewModel", true)
        builder.put("app.ui.hilt.SleepTimerViewModel", true)
        builder.put("presentation.editable.EditableReleaseCollectionViewModel", true)
        builder.put("app.login.WebAuthViewModel", true)
        builder.put("ye.p", true)
        return ViewModelFactorySupport.FactoryComponent(
                builder.buildOrThrow(),
                ConformanceProfile(appComponent, activityModule)
        )
    }

    /**
     * Both the holder and the factory come from application-level providers.
     */
    override fun setupNavigation(activity: RootActivity) {
        val ciceroneHolder: CiceroneHolder = appComponent.navigationComponent.ciceroneHolderProvider.get()
        val navigatorFactory: HomeNavigatorFactory = appComponent.navigationComponent.navigatorFactoryProvider.get()
        // Pairs the Cicerone's navigator holder with the factory and replaces whatever
        // navigatorHolder the activity already had. Each call fetches both again from their
        // providers.
        activity.navigatorHolder = NavigatorBinding(ciceroneHolder.cicerone.getNavigatorHolder(), navigatorFactory)
    }

    /** The image loader of one fragment: it binds to the fragment that the loader is given. */
    fun imageLoader(): GlideImageLoader = GlideImageLoader(activity, dagger.Lazy { BlurBackgroundDrawable(activity) })

    /**
     * Each call returns a new builder whose parent is this component.
     */
    override fun fragmentComponentBuilder(): FragmentComponentBuilder = FragmentComponentImpl.Builder(this)

    override fun injectHomeFragment(fragment: HomeFragment) {
        // The loader's BlurBackgroundDrawable sits behind a dagger.Lazy, so the drawable is built
        // only when that Lazy's get() is called.
        fragment.imageLoader = imageLoader()
        fragment.systemBarsController = systemBarsProvider.get()
        // Home's Cicerone comes from its own provider, homeCiceroneHolderProvider, separate from
        // the holder used in setupNavigation.
        fragment.homeCicerone = appComponent.navigationComponent.homeCiceroneHolderProvider.get()
    }

    /** The profile screens (ManageProfilesFragment, ProfileEditFragment) take the activity's loader and bars. */
    override fun injectReaderDialog(fragment: actiondialog.AbstractDialogFragment) {
        // Dialogs get only an image loader. No system-bar controller or navigation is set here.
        fragment.imageLoader = imageLoader()
    }

    /**
     * Gets the same kind of loader and bar controller as the home fragment, but no Cicerone.
     */
    override fun injectManageProfilesFragment(fragment: BaseFragment) {
        fragment.imageLoader = imageLoader()
        fragment.systemBarsController = systemBarsProvider.get()
    }

    /** A Home container gets its tab's Cicerone from the registry and a navigator factory. */
    override fun injectSubNavFragment(fragment: SubNavFragment) {
        // Only NavContainerFragment gets a navigator holder, and any other SubNavFragment passes
        // through unchanged. Each call wraps the registry in a new SessionNavigationHolder and a
        // new ChildNavigatorFactory.
        if (fragment is NavContainerFragment) {
            fragment.navigatorHolder = NavigatorContainer(
                SessionNavigationHolder(appComponent.navigationComponent.navigatorRegistryProvider.get()),
                ChildNavigatorFactory(),
            )
        }
    }

    /**
     * The child builder gets the same application component and module, plus this component as its
     * parent.
     */
    override fun createActivityComponent(): ChildComponentBuilder {
        return ChildComponentBuilder(appComponent, activityModule, self)
    }

    /**
     * Branch keys for SwitchingProvider: 0 builds the ScreenHolder, 1 the SystemBarsColors
     * snapshot and 2 the insets controller.
     */
    class SwitchIds {
        companion object {
            const val ID_1: Int = 1
            const val ID_2: Int = 2
            const val ID_DEFAULT: Int = 0
        }
    }

    /**
     * One provider class serves all three objects. switchId picks the branch in get(), and the
     * owner's fields are read only at that moment, not when the provider is constructed.
     */
    class SwitchingProvider<T>(
        val owner: ActivityComponent,
        val switchId: Int
    ) : dagger.internal.Provider<T> {
        /**
         * An id other than 0, 1 or 2 throws AssertionError carrying that id. The unchecked cast to
         * T relies on each provider being created with the type its branch returns.
         */
        override fun get(): T = when (switchId) {
            SwitchIds.ID_DEFAULT -> {
                val systemBarsModule: SystemBarsModule = owner.viewFactory
                val systemBarsColors: SystemBarsColors = owner.systemBarsPropertiesProvider.get()
                val insetsController: WindowInsetsControllerCompat = owner.insetsControllerProvider.get()
                val activity = owner.activity
                // Hands the ScreenHolder the colors snapshot, the activity and the insets
                // controller from insetsControllerProvider.
                ScreenHolder(systemBarsColors, activity, insetsController) as T
            }
            SwitchIds.ID_1 -> {
                val systemBarsModule: SystemBarsModule = owner.viewFactory
                val insetsController: WindowInsetsControllerCompat = owner.insetsControllerProvider.get()
                val activity: Activity = owner.activity
                // Colors are read from the window at the moment get() runs. Later changes to the
                // window do not alter the SystemBarsColors built here.
                val activityBarColor: Int = activity.window.statusBarColor
                val window: Window? = activity.window
                var lightStatusBar: Boolean = false
                // For example, a decor view with systemUiVisibility 0x2010 gives 0x2010 and 0x2000
                // = 0x2000, so lightStatusBar is true. A value of 0x0010 gives false, as does a
                // missing window or decor view.
                if (window != null) {
                    val decorView: View? = window.decorView
                    if (decorView != null) {
                        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        lightStatusBar = (decorView.systemUiVisibility and 0x2000) != 0
                    }
                }
                val navigationBarColor: Int = activity.window.navigationBarColor
                // This second light flag comes from the insets controller. On API 31 to 33 that
                // controller was just set from R.bool.light_status_bar, so it can differ from the
                // flag read from the view bits.
                val activityStatusBarLayout: Boolean = insetsController.isAppearanceLightStatusBars
                SystemBarsColors(activityBarColor, navigationBarColor, lightStatusBar, activityStatusBarLayout) as T
            }
            SwitchIds.ID_2 -> {
                val systemBarsModule: SystemBarsModule = owner.viewFactory
                val activity: Activity = owner.activity
                val window: Window = activity.window
                val decorView: View = window.decorView
                // This new controller is bound to the activity's window and decor view, and it is
                // what the ID_1 and ID_DEFAULT branches receive through insetsControllerProvider.
                val insetsController = WindowInsetsControllerCompat(window, decorView)
                val sdkInt = Build.VERSION.SDK_INT
                // Applies the bar appearance from resources on API 31 to 33
                if (sdkInt >= Build.VERSION_CODES.S && sdkInt < 34) {
                    // Outside that range, for example on API 30 or 34, the controller is returned
                    // with the window's appearance left as it is.
                    val lightStatusBars = ResourceUtils.getBoolean(activity, R.bool.light_status_bar)
                    insetsController.isAppearanceLightStatusBars = lightStatusBars
                    insetsController.isAppearanceLightNavigationBars = ResourceUtils.getBoolean(activity, R.bool.light_navigation_bar)
                }
                insetsController as T
            }
            else -> throw AssertionError(switchId)
        }
    }
}
