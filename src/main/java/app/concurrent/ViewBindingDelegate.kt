package app.concurrent

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.viewbinding.ViewBinding
import app.dispatch.LogHelper
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * View binding Delegate to create view binding for objects which are [ViewGroup], and keep a
 * strong reference to the generated binding, cleaning up only when the [ViewGroup]'s
 * view-lifecycle owner is destroyed.
 *
 * Usage:
 *
 * class MyCustomView : FrameLayout {
 *     private val binding by viewBindingWithAttach(MyCustomViewBinding::inflate)
 * }
 */
class ViewBindingDelegate<T : ViewBinding>(
    private val view: ViewGroup,
    viewBindingFactory: (LayoutInflater, ViewGroup, Boolean) -> T,
) : ReadOnlyProperty<ViewGroup, T> {
    /**
     * Inflated eagerly when the delegate is created, with attachToRoot true; this becomes null
     * only after the owner's destroy.
     */
    private var binding: T? = viewBindingFactory(LayoutInflater.from(view.context), view, true)

    private val clearBinding = {
        binding = null
    }

    init {
        // The view tree's lifecycle owner is looked up only once the view is attached, so an
        // unattached view defers registration. If no owner is found, the error is logged and the
        // binding is never cleared.
        if (view.isAttachedToWindow) {
            view.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(DestroyObserver(clearBinding))
                ?: LogHelper.error(this) { "No lifecycle owner available for view $view" }
        } else {
            view.addOnAttachStateChangeListener(
                object : View.OnAttachStateChangeListener {
                    override fun onViewAttachedToWindow(attachedView: View) {
                        // One-shot listener, removed on first attach so a reattach doesn't
                        // register a second observer.
                        view.removeOnAttachStateChangeListener(this)

                        attachedView.findViewTreeLifecycleOwner()?.lifecycle?.addObserver(
                            DestroyObserver(clearBinding)
                        )
                            ?: LogHelper.error(this@ViewBindingDelegate) {
                                "No lifecycle owner available for view $view"
                            }
                    }

                    override fun onViewDetachedFromWindow(view: View) = Unit
                }
            )
        }
    }

    /**
     * Throws IllegalArgumentException if read after the owner's destroy cleared the binding.
     */
    override fun getValue(thisRef: ViewGroup, property: KProperty<*>): T =
        requireNotNull(binding)
}
