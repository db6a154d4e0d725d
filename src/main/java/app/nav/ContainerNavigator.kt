package app.nav

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.github.terrakok.cicerone.androidx.AppNavigator
import no.rensavo.R

/** A home container's navigator: the container's screens in its own R.id.container_content. */
open class ContainerNavigator(activity: FragmentActivity, fragmentManager: FragmentManager) :
    AppNavigator(activity, R.id.container_content, fragmentManager)
