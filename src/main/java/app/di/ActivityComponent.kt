package app.di

import com.google.common.collect.ImmutableMap
import androidx.core.view.WindowInsetsControllerCompat
import app.provider.DoubleCheck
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

/**
 * Activity-scoped component. Its three providers are built from SwitchingProvider and told apart
 * by SwitchIds, and they all resolve against this component's activity and modules.
 */
class ActivityComponent(
    val appComponent: ApplicationComponent,
    val activityModule: ComponentBuilder,
    val viewFactory: SystemBarsModule,
    val activity: InjectableRootActivity
) : BaseActivityComponent() {

    val self: ActivityComponent get() = this

    /**
     * Declared before systemBarsProvider, whose ID_DEFAULT branch reads both of the other
     * providers through owner.
     */
    val insetsControllerProvider: dagger.internal.Provider<WindowInsetsControllerCompat> = DoubleCheck.provider(
            SwitchingProvider<WindowInsetsControllerCompat>(this, SwitchIds.ID_2))

    val systemBarsPropertiesProvider: dagger.internal.Provider<SystemBarsColors> = DoubleCheck.provider(
            SwitchingProvider<SystemBarsColors>(this, SwitchIds.ID_1))

    val systemBarsProvider: dagger.internal.Provider<ScreenHolder> = DoubleCheck.provider(
            SwitchingProvider<ScreenHolder>(this, SwitchIds.ID_DEFAULT))

    override fun createFeatureToggles(): ViewModelFactorySupport.FactoryComponent {
        // 43 is the number of entries added below. Keep it in step when a key is added or removed.
        val builder = ImmutableMap.builderWithExpectedSize<String, Boolean>(43)
        builder.put("Rd.e", true)
        builder.put("id.h", true)
        builder.put("jd.h", true)
        builder.put("fe.e", true)
        builder.put("ue.e", true)
        builder.put("md.h", true)
        builder.put("nd.v", true)
        builder.put("od.g", true)
        builder.put("pd.o", true)
        builder.put("ve.f", true)
        builder.put("Pd.n", true)
        builder.put("Qd.i", true)
        builder.put("Sd.x", true)
        builder.put("kd.t", true)
        builder.put("we.o", true)
        builder.put("Td.z", true)
        builder.put("Td.O", true)
        builder.put("Ud.e", true)
        builder.put("ie.e", true)
        builder.put("me.f", true)
        builder.put("oe.f", true)
        builder.put("Xd.t0", true)
        builder.put("be.g", true)
        builder.put("ae.h", true)
        builder.put("ee.n", true)
        builder.put("de.m", true)
        builder.put("ce.C", true)
        builder.put("ge.p", true)
        builder.put("ge.H", true)
        builder.put("he.r", true)
        builder.put("ke.f", true)
        builder.put("je.g", true)
        builder.put("se.A", true)
        builder.put("hd.v", true)
        builder.put("le.o", true)
        builder.put("pe.n", true)
        builder.put("qe.D", true)
        builder.put("re.l", true)
        builder.put("Zd.e", true)
        builder.put("Xd.b1", true)
        builder.put("Dd.k", true)
        builder.put("kd.B", true)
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
        val ciceroneHolder: CiceroneHolder = appComponent.ciceroneHolderProvider.get()
        val navigatorFactory: HomeNavigatorFactory = appComponent.navigatorFactoryProvider.get()
        activity.navigatorHolder = NavigatorBinding(ciceroneHolder.cicerone.getNavigatorHolder(), navigatorFactory)
    }

    /**
     * Passes this component along so child builders share its providers.
     */
    override fun createActivityComponent(): ChildComponentBuilder {
        return ChildComponentBuilder(appComponent, activityModule, self)
    }

    /**
     * Selects the branch in SwitchingProvider.get. Any other id makes get throw AssertionError.
     */
    class SwitchIds {
        companion object {
            const val ID_1: Int = 1
            const val ID_2: Int = 2
            const val ID_DEFAULT: Int = 0
        }
    }

    class SwitchingProvider<T>(
        val owner: ActivityComponent,
        val switchId: Int
    ) : dagger.internal.Provider<T> {
        /**
         * Each `as T` cast is unchecked, so the id must match the type argument, as the three
         * properties above pair them. A mismatch only fails where the value is used.
         */
        override fun get(): T = when (switchId) {
            SwitchIds.ID_DEFAULT -> {
                val systemBarsModule: SystemBarsModule = owner.viewFactory
                val systemBarsColors: SystemBarsColors = owner.systemBarsPropertiesProvider.get()
                val insetsController: WindowInsetsControllerCompat = owner.insetsControllerProvider.get()
                val activity = owner.activity
                ScreenHolder(systemBarsColors, activity, insetsController) as T
            }
            SwitchIds.ID_1 -> {
                val systemBarsModule: SystemBarsModule = owner.viewFactory
                val insetsController: WindowInsetsControllerCompat = owner.insetsControllerProvider.get()
                val activity: Activity = owner.activity
                val activityBarColor: Int = activity.window.statusBarColor
                val window: Window? = activity.window
                // Stays false when there is no window or decor view.
                var lightStatusBar: Boolean = false
                if (window != null) {
                    val decorView: View? = window.decorView
                    if (decorView != null) {
                        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        lightStatusBar = (decorView.systemUiVisibility and 0x2000) != 0
                    }
                }
                val navigationBarColor: Int = activity.window.navigationBarColor
                val activityStatusBarLayout: Boolean = insetsController.isAppearanceLightStatusBars
                SystemBarsColors(activityBarColor, navigationBarColor, lightStatusBar, activityStatusBarLayout) as T
            }
            SwitchIds.ID_2 -> {
                val systemBarsModule: SystemBarsModule = owner.viewFactory
                val activity: Activity = owner.activity
                val window: Window = activity.window
                val decorView: View = window.decorView
                // Every call builds a new controller for the activity's current window and decor
                // view.
                val insetsController = WindowInsetsControllerCompat(window, decorView)
                val sdkInt = Build.VERSION.SDK_INT
                // Applies the bar appearance from resources on API 31 to 33
                if (sdkInt >= Build.VERSION_CODES.S && sdkInt < 34) {
                    val lightStatusBars = ResourceUtils.getBoolean(activity, 2131034134)
                    insetsController.isAppearanceLightStatusBars = lightStatusBars
                    insetsController.isAppearanceLightNavigationBars = ResourceUtils.getBoolean(activity, 2131034133)
                }
                insetsController as T
            }
            else -> throw AssertionError(switchId)
        }
    }
}
