/*
 * Shortcuts that create the binding delegates, two for ViewGroups and one for fragments.
 */
package app.concurrent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

/**
 * The delegate passes attachToRoot as true, but this adapter drops that flag, so the factory only
 * sees the inflater and the parent.
 */
fun <T : ViewBinding> ViewGroup.viewBindingOf(
    viewBindingFactory: (LayoutInflater, ViewGroup) -> T,
): ViewBindingDelegate<T> =
    ViewBindingDelegate(this) { layoutInflater, viewGroup, attachToRoot ->
        viewBindingFactory(layoutInflater, viewGroup)
    }

/**
 * Here the factory receives attachToRoot as true.
 */
fun <T : ViewBinding> ViewGroup.viewBindingWithAttach(
    viewBindingFactory: (LayoutInflater, ViewGroup, Boolean) -> T,
): ViewBindingDelegate<T> =
    ViewBindingDelegate(this, viewBindingFactory)

fun <T : ViewBinding> Fragment.fragmentViewBinding(
    viewBindingFactory: (View) -> T,
) = FragmentViewBindingDelegate(this, viewBindingFactory)
