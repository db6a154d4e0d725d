package app.nav

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.androidx.AppNavigator
import no.rensavo.R

/** The activity's navigator: top-level screens (login, home, profiles) in R.id.fragment_container. */
open class HomeNavigator(activity: FragmentActivity, fragmentManager: FragmentManager) :
    AppNavigator(activity, R.id.fragment_container, fragmentManager)
