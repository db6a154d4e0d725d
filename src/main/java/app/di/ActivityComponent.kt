package app.di

import F6.t_2
import V.C0_2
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
    val insetsControllerProvider: ea.d_2<C0_2> = ea.b_2.b(
            SwitchingProvider<C0_2>(this, SwitchIds.ID_2))

    val systemBarsPropertiesProvider: ea.d_2<SystemBarsColors> = ea.b_2.b(
            SwitchingProvider<SystemBarsColors>(this, SwitchIds.ID_1))

    val systemBarsProvider: ea.d_2<ScreenHolder> = ea.b_2.b(
            SwitchingProvider<ScreenHolder>(this, SwitchIds.ID_DEFAULT))

    override fun createFeatureToggles(): Z9.a_2.c_2 {
        // 43 is the number of entries added below. Keep it in step when a key is added or removed.
        F6.i_2.b(43, "expectedSize")
        val builder = t_2.a_2<String, Boolean>(43)
        builder.b("Rd.e", true)
        builder.b("id.h", true)
        builder.b("jd.h", true)
        builder.b("fe.e", true)
        builder.b("ue.e", true)
        builder.b("md.h", true)
        builder.b("nd.v", true)
        builder.b("od.g", true)
        builder.b("pd.o", true)
        builder.b("ve.f", true)
        builder.b("Pd.n", true)
        builder.b("Qd.i", true)
        builder.b("Sd.x", true)
        builder.b("kd.t", true)
        builder.b("we.o", true)
        builder.b("Td.z", true)
        builder.b("Td.O", true)
        builder.b("Ud.e", true)
        builder.b("ie.e", true)
        builder.b("me.f", true)
        builder.b("oe.f", true)
        builder.b("Xd.t0", true)
        builder.b("be.g", true)
        builder.b("ae.h", true)
        builder.b("ee.n", true)
        builder.b("de.m", true)
        builder.b("ce.C", true)
        builder.b("ge.p", true)
        builder.b("ge.H", true)
        builder.b("he.r", true)
        builder.b("ke.f", true)
        builder.b("je.g", true)
        builder.b("se.A", true)
        builder.b("hd.v", true)
        builder.b("le.o", true)
        builder.b("pe.n", true)
        builder.b("qe.D", true)
        builder.b("re.l", true)
        builder.b("Zd.e", true)
        builder.b("Xd.b1", true)
        builder.b("Dd.k", true)
        builder.b("kd.B", true)
        builder.b("ye.p", true)
        return Z9.a_2.c_2(
                ea.c_2(builder.a()),
                ConformanceProfile(appComponent, activityModule)
        )
    }

    /**
     * Both the holder and the factory come from application-level providers. The cast throws
     * ClassCastException if cicerone.a.a is not a d4.e_2.
     */
    override fun setupNavigation(activity: RootActivity) {
        val ciceroneHolder: CiceroneHolder = appComponent.ciceroneHolderProvider.get()
        val navigatorFactory: HomeNavigatorFactory = appComponent.navigatorFactoryProvider.get()
        activity.navigatorHolder = NavigatorBinding(ciceroneHolder.cicerone.a.a as d4.e_2, navigatorFactory)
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
    ) : ea.d_2<T> {
        /**
         * Each `as T` cast is unchecked, so the id must match the type argument, as the three
         * properties above pair them. A mismatch only fails where the value is used.
         */
        override fun get(): T = when (switchId) {
            SwitchIds.ID_DEFAULT -> {
                val systemBarsModule: SystemBarsModule = owner.viewFactory
                val systemBarsColors: SystemBarsColors = owner.systemBarsPropertiesProvider.get()
                val insetsController: C0_2 = owner.insetsControllerProvider.get()
                val activity: Activity = owner.activity
                ScreenHolder(systemBarsColors, activity, insetsController) as T
            }
            SwitchIds.ID_1 -> {
                val systemBarsModule: SystemBarsModule = owner.viewFactory
                val insetsController: C0_2 = owner.insetsControllerProvider.get()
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
                val activityStatusBarLayout: Boolean = insetsController.a.a()
                SystemBarsColors(activityBarColor, navigationBarColor, lightStatusBar, activityStatusBarLayout) as T
            }
            SwitchIds.ID_2 -> {
                val systemBarsModule: SystemBarsModule = owner.viewFactory
                val activity: Activity = owner.activity
                val window: Window = activity.window
                val decorView: View = window.decorView
                // Every call builds a new controller for the activity's current window and decor
                // view.
                val insetsController = C0_2(window, decorView)
                val sdkInt = Build.VERSION.SDK_INT
                // Applies the bar appearance from resources on API 31 to 33
                if (sdkInt >= Build.VERSION_CODES.S && sdkInt < 34) {
                    val lightStatusBars = ResourceUtils.getBoolean(activity, 2131034134)
                    val controllerImpl: C0_2.g_2 = insetsController.a
                    controllerImpl.d(lightStatusBars)
                    controllerImpl.c(ResourceUtils.getBoolean(activity, 2131034133))
                }
                insetsController as T
            }
            else -> throw AssertionError(switchId)
        }
    }
}
